/*
 * Constant tables of attribute resource ids, one int array per attribute set, each paired with
 * index constants that give a value's position in that array; for example
 * AspectRatio_relative_width = 4 selects AspectRatio[4]. The index constants follow the
 * alphabetical order of their suffixes.
 */
package app.boot;

public final class AttrIds {
    public static final int AspectRatio_aspect_height = 0;
    public static final int AspectRatio_aspect_orientation = 1;
    public static final int AspectRatio_aspect_width = 2;
    public static final int AspectRatio_relative_height = 3;
    public static final int AspectRatio_relative_width = 4;
    /**
     * Each array is in ascending order and must stay in step with its index constants, so adding
     * or reordering an entry means renumbering them.
     */
    public static final int[] AspectRatio = {
        2130968631, 2130968632, 2130968633,
        2130969454, 2130969455
    };
    public static final int CFlowLayout_itemSpacing = 0;
    public static final int CFlowLayout_lineSpacing = 1;
    public static final int[] CFlowLayout = {
        2130969127, 2130969228
    };
    public static final int DownloadButton_style = 0;
    public static final int DownloadButton_text = 1;
    public static final int DownloadButton_text_color = 2;
    public static final int DownloadButton_text_size = 3;
    public static final int[] DownloadButton = {
        2130969536, 2130969592, 2130969654, 2130969655
    };
    public static final int OneLineLayout_Layout_layout_center_vertical = 0;
    public static final int OneLineLayout_Layout_layout_need_show = 1;
    public static final int[] OneLineLayout_Layout = {
        2130969151, 2130969213
    };
}
