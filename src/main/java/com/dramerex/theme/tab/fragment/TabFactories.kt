/*
 * Gives each tab type of the article theme page its own factory object, and every one builds a
 * ThemeTabFragment from the theme id, a resource type and the jump bean. All but the handpick
 * factory take the type straight from the tab bean, so they build the same fragment for the same
 * tab.
 */
package com.dramerex.theme.tab.fragment

import androidx.fragment.app.Fragment
import com.dramerex.data.articletheme.response.ArtThemeDetailsResponse
import com.dramerex.lib_coremodel.bean.JumpUrlBean

/*
 * The article theme page's tabs, one factory a tab type: each tab lists the theme's items of its
 * type (ThemeTabFragment).
 */

/** the handpick tab: the theme's handpicked items */
object HandpickTabFactory {
    /**
     * The type comes from the first handpick tab in the response. A null or empty list falls back
     * to HANDPICK, so an empty handpickTabList still yields a HANDPICK tab.
     */
    fun newInstance(themeId: Int, jumpUrlBean: JumpUrlBean?, response: ArtThemeDetailsResponse): Fragment =
        ThemeTabFragment.newInstance(themeId, response.handpickTabList?.firstOrNull()?.resourceType ?: "HANDPICK", jumpUrlBean)
}

object MixTabFactory {
    /**
     * Passes tab.resourceType unchanged, as each factory below does with its own tab.
     */
    fun newInstance(tab: ArtThemeDetailsResponse.TabBean, themeId: Int, jumpUrlBean: JumpUrlBean?): Fragment =
        ThemeTabFragment.newInstance(themeId, tab.resourceType, jumpUrlBean)
}

object ArticleTabFactory {
    fun newInstance(tab: ArtThemeDetailsResponse.TabBean, themeId: Int, jumpUrlBean: JumpUrlBean?): Fragment =
        ThemeTabFragment.newInstance(themeId, tab.resourceType, jumpUrlBean)
}

object ActivityTabFactory {
    fun newInstance(tab: ArtThemeDetailsResponse.TabBean, themeId: Int, jumpUrlBean: JumpUrlBean?): Fragment =
        ThemeTabFragment.newInstance(themeId, tab.resourceType, jumpUrlBean)
}

object LiveTabFactory {
    fun newInstance(tab: ArtThemeDetailsResponse.TabBean, themeId: Int, jumpUrlBean: JumpUrlBean?): Fragment =
        ThemeTabFragment.newInstance(themeId, tab.resourceType, jumpUrlBean)
}

object DocumentTabFactory {
    fun newInstance(tab: ArtThemeDetailsResponse.TabBean, themeId: Int, jumpUrlBean: JumpUrlBean?): Fragment =
        ThemeTabFragment.newInstance(themeId, tab.resourceType, jumpUrlBean)
}

object DirectoryTabFactory {
    fun newInstance(tab: ArtThemeDetailsResponse.TabBean, themeId: Int, jumpUrlBean: JumpUrlBean?): Fragment =
        ThemeTabFragment.newInstance(themeId, tab.resourceType, jumpUrlBean)
}

object HelpTabFactory {
    fun newInstance(tab: ArtThemeDetailsResponse.TabBean, themeId: Int, jumpUrlBean: JumpUrlBean?): Fragment =
        ThemeTabFragment.newInstance(themeId, tab.resourceType, jumpUrlBean)
}
