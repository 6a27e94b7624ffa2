/*
 * Plain holder for one activity subject: its title, count, display flags and the list of activity
 * entries.
 */
package com.dramerex.data.activity.response

class ActivitySubjectBean
{
    var id:Int =0
    var key: String?=null
    var title:String?=null
    var count:Int =0
    var type:String?=null
    var themeTitle:String?=null
    var isShowPlatformIcon:Boolean = false
    var dataSource:String?=null
    var data:List<ActivityInfoBean>?=null
}
