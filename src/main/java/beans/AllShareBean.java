package beans;

import java.io.Serializable;

/**
 * What a web page shares: link, title, text, image and an optional WeChat mini-program path.
 */
public class AllShareBean implements Serializable {
    public String title;
    public String content;
    public String linkUrl;
    public String imgUrl;
    public String WXMiniProgramUrl;
}
