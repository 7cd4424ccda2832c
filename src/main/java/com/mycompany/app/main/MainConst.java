/*
 * Static lookup tables for the app: API-level flags, resource ids for the link, image and toolbar
 * menus in light and dark variants, color and stop arrays, search engine names, icons and query
 * URL prefixes, host and file-name fragments, and title/value pairs for settings choices. There
 * are no methods; every member is a public static final field set once when the class is first
 * loaded. Arrays declared side by side line up by position, so the i-th title, the i-th icon and
 * the i-th value describe one choice, and each group must keep the same length and order.
 */
package com.mycompany.app.main;

import android.os.Build;

import com.mycompany.app.soulbrowser.R;

/**
 * Each field is final only as a reference; the array contents can still be written by any caller,
 * and such a write is seen by every other reader for the rest of the process.
 */
public class MainConst
{
    /**
     * Evaluated once at class load from the running device's SDK level, so it cannot change while
     * the app runs. It is true at API 28 and above.
     */
    public static final boolean isApi28OrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    /**
     * True at API 23 and below. On API 24 to 27 both this flag and isApi28OrNewer are false, so
     * code that branches on the pair needs a third path for those levels.
     */
    public static final boolean isApi23OrOlder = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;

    /**
     * Identity sequence of the twelve positions shared by the link-menu and image-menu arrays
     * below; entry i equals i.
     */
    public static final int[] indexSeq12 = new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
    /**
     * Titles of the twelve link-menu entries. The two icon arrays below have the same twelve slots
     * in the same order, so slot 6 is the secret_tab title in all three.
     */
    public static final int[] menuTitleIds = new int[]{
            R.string.list_menu,
            R.string.preview,
            R.string.open_url,
            R.string.new_url,
            R.string.group_url,
            R.string.back_url,
            R.string.secret_tab,
            R.string.copy_url,
            R.string.share_url,
            R.string.copy_text,
            R.string.open_with,
            R.string.block_link};
    /**
     * Light-theme icons, one per entry of menuTitleIds at the same index. Adding or moving a menu
     * entry means changing this array, the dark one and the title array together.
     */
    public static final int[] menuIconLightIds = new int[]{
            R.drawable.outline_menu_black_24,
            R.drawable.outline_visibility_black_24,
            R.drawable.outline_open_in_new_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_library_add_black_24,
            R.drawable.outline_flip_to_back_black_24,
            R.drawable.outline_secret_mode_black_24,
            R.drawable.outline_link_black_24,
            R.drawable.outline_share_black_24,
            R.drawable.outline_content_copy_black_24,
            R.drawable.outline_open_with_black_24,
            R.drawable.outline_block_black_24};
    /**
     * Dark-theme counterpart of menuIconLightIds, index for index: each name differs only in the
     * dark suffix where the light one has black.
     */
    public static final int[] menuIconDarkIds = new int[]{
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_visibility_dark_24,
            R.drawable.outline_open_in_new_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_library_add_dark_24,
            R.drawable.outline_flip_to_back_dark_24,
            R.drawable.outline_secret_mode_dark_24,
            R.drawable.outline_link_dark_24,
            R.drawable.outline_share_dark_24,
            R.drawable.outline_content_copy_dark_24,
            R.drawable.outline_open_with_dark_24,
            R.drawable.outline_block_dark_24};
    /**
     * Same contents as indexSeq12 but a separate array object, so writing into one does not change
     * the other.
     */
    public static final int[] defaultOrder12 = new int[]{ 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };

    /**
     * Titles of the twelve image-menu entries. Slot 0 reuses the list_menu title of the link menu,
     * and the remaining slots hold image actions such as preview, download, share, wallpaper and
     * block.
     */
    public static final int[] imageMenuTitleIds = new int[]{
            R.string.list_menu,
            R.string.preview_image,
            R.string.view_image,
            R.string.tab_image,
            R.string.down_image,
            R.string.downall_image,
            R.string.search_image,
            R.string.copy_img_url,
            R.string.share_img_url,
            R.string.share_image,
            R.string.set_wallpaper,
            R.string.block_a_image};
    /**
     * Light icons for imageMenuTitleIds, index for index. Several reuse link-menu icons (menu,
     * visibility, open in new, add box, link, share), so the icon alone does not tell which menu
     * an entry belongs to.
     */
    public static final int[] imageMenuIconLightIds = new int[]{
            R.drawable.outline_menu_black_24,
            R.drawable.outline_visibility_black_24,
            R.drawable.outline_open_in_new_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_download_black_24,
            R.drawable.outline_cloud_download_black_24,
            R.drawable.outline_search_black_24,
            R.drawable.outline_link_black_24,
            R.drawable.outline_share_black_24,
            R.drawable.outline_send_black_24,
            R.drawable.outline_wallpaper_black_24,
            R.drawable.outline_image_not_supported_black_24};
    /**
     * Dark variant of imageMenuIconLightIds, with the same twelve slots in the same order.
     */
    public static final int[] imageMenuIconDarkIds = new int[]{
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_visibility_dark_24,
            R.drawable.outline_open_in_new_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_download_dark_24,
            R.drawable.outline_cloud_download_dark_24,
            R.drawable.outline_search_dark_24,
            R.drawable.outline_link_dark_24,
            R.drawable.outline_share_dark_24,
            R.drawable.outline_send_dark_24,
            R.drawable.outline_wallpaper_dark_24,
            R.drawable.outline_image_not_supported_dark_24};

    /**
     * Eight color values paired one to one with the eight entries of paletteStops. An array of
     * colors and an array of positions used as a gradient must have equal lengths.
     */
    public static final int[] paletteColors = new int[]{
            0xFFFFFFFF, 0xFFFF0000, 0xFFFF7F00, 0xFFFFFF00,
            0xFF00FF00, 0xFF0000FF, 0xFF00007F, 0xFF000000};

    /**
     * Stops rise from 0 to 1 in even steps of about one seventh: 0.1429 times 2 gives 0.2858,
     * times 3 gives 0.4287, and so on up to 0.8574 for six sevenths, with the last fixed at
     * exactly 1.0.
     */
    public static final float[] paletteStops = new float[]{
            0.0f, 0.1429f, 0.2858f, 0.4287f,
            0.5716f, 0.7145f, 0.8574f, 1.0f};

    /**
     * Eight signed int values, the same count as paletteStops.
     */
    public static final int[] warmColors = new int[]{
            -65536, -291840, -7461718, -4142541,
            -8604862, -5854742, -13022805, -16777216};

    /**
     * Also eight entries. It shares its first three values with warmColors, and several later
     * values appear in warmColors one slot earlier.
     */
    public static final int[] coolColors = new int[]{
            -65536, -291840, -7461718, -256,
            -4142541, -8604862, -5854742, -13022805};

    /**
     * Sixty values written as signed decimal ints, set out nine per row with six on the last row.
     * Some of them also appear in warmColors, coolColors and themeColors.
     */
    public static final int[] materialColors = new int[]{
            -1754827, -2937041, -3790808, -4776932, -2614432, -4056997, -5434281, -7860657, -7461718,
            -8708190, -9823334, -11922292, -10603087, -11457112, -12245088, -13558894, -13022805, -13615201,
            -14142061, -15064194, -14776091, -15108398, -15374912, -15906911, -16540699, -16611119, -16615491,
            -16689253, -16732991, -16738393, -16743537, -16752540, -16742021, -16746133, -16750244, -16757440,
            -12345273, -13070788, -13730510, -14983648, -8604862, -9920712, -11171025, -13407970, -4142541,
            -5262293, -6382300, -8227049, -9614271, -10665929, -11652050, -12703965, -11243910, -12232092,
            -13154481, -14273992, -10395295, -12434878, -14606047, -16777216};

    /**
     * Six values paired with the six entries of grayscaleStops. It starts at -1 and ends at
     * -16777216, which is also the last value of paletteColors written in hex.
     */
    public static final int[] grayscaleColors = new int[]{
            -1, -3026479, -7237231, -11447983,
            -14606047, -16777216};
    /**
     * Evenly spaced fifths from 0 to 1, the same length as grayscaleColors.
     */
    public static final float[] grayscaleStops = new float[]{
            0.0f, 0.2f, 0.4f, 0.6f, 0.8f, 1.0f};

    /**
     * Titles of the toolbar actions, one per slot; this array and the two toolbar icon arrays each
     * hold 73 entries. Slot 0 is not_used, and its icon in both variants is the border_clear
     * drawable, which slot 68 (space_title) also uses.
     */
    public static final int[] toolbarTitleIds = new int[]{
            R.string.not_used,
            R.string.address_bar,
            R.string.list_menu,
            R.string.history,
            R.string.down_list,
            R.string.new_url,
            R.string.block_images,
            R.string.only_image,
            R.string.downall_image,
            R.string.capture,
            R.string.photo_editor,
            R.string.translate,
            R.string.share_url,
            R.string.add_home_1,
            R.string.find_word,
            R.string.down_page,
            R.string.print_page,
            R.string.desk_mode,
            R.string.brightness,
            R.string.text_size,
            R.string.full_screen,
            R.string.secret_mode,
            R.string.night_mode,
            R.string.album,
            R.string.tv_cast,
            R.string.app_exit,
            R.string.prev_page,
            R.string.next_page,
            R.string.home_page,
            R.string.bookmark,
            R.string.tab_list,
            R.string.reader_mode,
            R.string.page_source,
            R.string.memo_title,
            R.string.qrcode_title,
            R.string.refresh,
            R.string.prev_tab,
            R.string.next_tab,
            R.string.delete_tab,
            R.string.delete_all_tab,
            R.string.clear_data,
            R.string.vpn,
            R.string.user_agent,
            R.string.copy_url,
            R.string.search_url,
            R.string.add_page,
            R.string.onehand_mode,
            R.string.text_zoom,
            R.string.cookie,
            R.string.js_title,
            R.string.txt_viewer,
            R.string.address_menu,
            R.string.open_copied_url,
            R.string.voice_title,
            R.string.screen_filter,
            R.string.move_top,
            R.string.move_bot,
            R.string.scroll_up,
            R.string.scroll_down,
            R.string.delete_other_tab,
            R.string.tts_mode,
            R.string.gesture,
            R.string.ads_block,
            R.string.add_book,
            R.string.video_download,
            R.string.setting,
            R.string.dark_mode,
            R.string.open_with,
            R.string.space_title,
            R.string.speak_page,
            R.string.tab_menu,
            R.string.group_url,
            R.string.back_url};
    /**
     * Light toolbar icons, index for index with toolbarTitleIds. Slots 1 and 2 (address_bar and
     * list_menu) share the same menu icon, so a lookup by icon cannot tell them apart.
     */
    public static final int[] toolbarIconLightIds = new int[]{
            R.drawable.outline_border_clear_black_24,
            R.drawable.outline_menu_black_24,
            R.drawable.outline_menu_black_24,
            R.drawable.outline_history_black_24,
            R.drawable.outline_download_black_24,
            R.drawable.outline_add_box_black_24,
            R.drawable.outline_image_not_supported_black_24,
            R.drawable.outline_photo_library_black_24,
            R.drawable.outline_cloud_download_black_24,
            R.drawable.outline_center_focus_weak_black_24,
            R.drawable.outline_palette_black_24,
            R.drawable.outline_translate_black_24,
            R.drawable.outline_share_black_24,
            R.drawable.outline_add_to_home_screen_black_24,
            R.drawable.outline_find_in_page_black_24,
            R.drawable.outline_upload_file_2_black_24,
            R.drawable.outline_print_black_24,
            R.drawable.outline_desktop_windows_black_24,
            R.drawable.outline_brightness_6_black_24,
            R.drawable.outline_text_fields_black_24,
            R.drawable.outline_fullscreen_black_24,
            R.drawable.outline_secret_mode_black_24,
            R.drawable.outline_dark_mode_black_24,
            R.drawable.outline_local_library_black_24,
            R.drawable.outline_live_tv_black_24,
            R.drawable.outline_power_settings_new_black_24,
            R.drawable.outline_keyboard_arrow_left_black_24,
            R.drawable.outline_keyboard_arrow_right_black_24,
            R.drawable.outline_home_black_24,
            R.drawable.outline_star_list_black_24,
            R.drawable.outline_check_box_outline_blank_black_24,
            R.drawable.outline_chrome_reader_mode_black_24,
            R.drawable.outline_description_black_24,
            R.drawable.outline_text_snippet_black_24,
            R.drawable.outline_qr_code_black_24,
            R.drawable.outline_refresh_black_24,
            R.drawable.outline_prev_tab_black_24,
            R.drawable.outline_next_tab_black_24,
            R.drawable.outline_disabled_by_default_black_24,
            R.drawable.outline_delete_black_24,
            R.drawable.outline_delete_sweep_black_24,
            R.drawable.outline_vpn_key_black_24,
            R.drawable.outline_public_black_24,
            R.drawable.outline_link_black_24,
            R.drawable.outline_search_black_24,
            R.drawable.outline_playlist_add_black_24,
            R.drawable.outline_swipe_up_2_black_24,
            R.drawable.outline_zoom_in_black_24,
            R.drawable.outline_copyright_black_24,
            R.drawable.outline_javascript_black_24,
            R.drawable.outline_note_txt_black_24,
            R.drawable.outline_article_black_24,
            R.drawable.outline_open_in_new_black_24,
            R.drawable.outline_keyboard_voice_black_24,
            R.drawable.outline_tonality_black_24,
            R.drawable.outline_vertical_align_top_black_24,
            R.drawable.outline_vertical_align_bottom_black_24,
            R.drawable.outline_keyboard_arrow_up_black_24,
            R.drawable.outline_keyboard_arrow_down_black_24,
            R.drawable.outline_delete_forever_black_24,
            R.drawable.outline_text_to_speech_black_24,
            R.drawable.outline_gesture_black_24,
            R.drawable.outline_verified_user_black_24,
            R.drawable.outline_star_black_24,
            R.drawable.outline_download_for_offline_black_24,
            R.drawable.outline_settings_black_24,
            R.drawable.outline_format_color_fill_black_24,
            R.drawable.outline_open_with_black_24,
            R.drawable.outline_border_clear_black_24,
            R.drawable.outline_campaign_black_24,
            R.drawable.outline_filter_none_black_24,
            R.drawable.outline_library_add_black_24,
            R.drawable.outline_flip_to_back_black_24};
    /**
     * Dark toolbar icons in the same 73-slot order. A toolbar entry added in only one of the three
     * arrays shifts every later pairing or leaves an index out of range.
     */
    public static final int[] toolbarIconDarkIds = new int[]{
            R.drawable.outline_border_clear_dark_24,
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_menu_dark_24,
            R.drawable.outline_history_dark_24,
            R.drawable.outline_download_dark_24,
            R.drawable.outline_add_box_dark_24,
            R.drawable.outline_image_not_supported_dark_24,
            R.drawable.outline_photo_library_dark_24,
            R.drawable.outline_cloud_download_dark_24,
            R.drawable.outline_center_focus_weak_dark_24,
            R.drawable.outline_palette_dark_24,
            R.drawable.outline_translate_dark_24,
            R.drawable.outline_share_dark_24,
            R.drawable.outline_add_to_home_screen_dark_24,
            R.drawable.outline_find_in_page_dark_24,
            R.drawable.outline_upload_file_2_dark_24,
            R.drawable.outline_print_dark_24,
            R.drawable.outline_desktop_windows_dark_24,
            R.drawable.outline_brightness_6_dark_24,
            R.drawable.outline_text_fields_dark_24,
            R.drawable.outline_fullscreen_dark_24,
            R.drawable.outline_secret_mode_dark_24,
            R.drawable.outline_dark_mode_dark_24,
            R.drawable.outline_local_library_dark_24,
            R.drawable.outline_live_tv_dark_24,
            R.drawable.outline_power_settings_new_dark_24,
            R.drawable.outline_keyboard_arrow_left_dark_24,
            R.drawable.outline_keyboard_arrow_right_dark_24,
            R.drawable.outline_home_dark_24,
            R.drawable.outline_star_list_dark_24,
            R.drawable.outline_check_box_outline_blank_dark_24,
            R.drawable.outline_chrome_reader_mode_dark_24,
            R.drawable.outline_description_dark_24,
            R.drawable.outline_text_snippet_dark_24,
            R.drawable.outline_qr_code_dark_24,
            R.drawable.outline_refresh_dark_24,
            R.drawable.outline_prev_tab_dark_24,
            R.drawable.outline_next_tab_dark_24,
            R.drawable.outline_disabled_by_default_dark_24,
            R.drawable.outline_delete_dark_24,
            R.drawable.outline_delete_sweep_dark_24,
            R.drawable.outline_vpn_key_dark_24,
            R.drawable.outline_public_dark_24,
            R.drawable.outline_link_dark_24,
            R.drawable.outline_search_dark_24,
            R.drawable.outline_playlist_add_dark_24,
            R.drawable.outline_swipe_up_2_dark_24,
            R.drawable.outline_zoom_in_dark_24,
            R.drawable.outline_copyright_dark_24,
            R.drawable.outline_javascript_dark_24,
            R.drawable.outline_note_txt_dark_24,
            R.drawable.outline_article_dark_24,
            R.drawable.outline_open_in_new_dark_24,
            R.drawable.outline_keyboard_voice_dark_24,
            R.drawable.outline_tonality_dark_24,
            R.drawable.outline_vertical_align_top_dark_24,
            R.drawable.outline_vertical_align_bottom_dark_24,
            R.drawable.outline_keyboard_arrow_up_dark_24,
            R.drawable.outline_keyboard_arrow_down_dark_24,
            R.drawable.outline_delete_forever_dark_24,
            R.drawable.outline_text_to_speech_dark_24,
            R.drawable.outline_gesture_dark_24,
            R.drawable.outline_verified_user_dark_24,
            R.drawable.outline_star_dark_24,
            R.drawable.outline_download_for_offline_dark_24,
            R.drawable.outline_settings_dark_24,
            R.drawable.outline_format_color_fill_dark_24,
            R.drawable.outline_open_with_dark_24,
            R.drawable.outline_border_clear_dark_24,
            R.drawable.outline_campaign_dark_24,
            R.drawable.outline_filter_none_dark_24,
            R.drawable.outline_library_add_dark_24,
            R.drawable.outline_flip_to_back_dark_24};

    /**
     * Three icons: overflow dots, QR code and voice, in that order.
     */
    public static final int[] moreMenuIconLightIds = new int[]{
            R.drawable.outline_more_vert_black_24,
            R.drawable.outline_qr_code_black_24,
            R.drawable.outline_keyboard_voice_black_24};
    /**
     * Dark counterparts of moreMenuIconLightIds at the same three positions.
     */
    public static final int[] moreMenuIconDarkIds = new int[]{
            R.drawable.outline_more_vert_dark_24,
            R.drawable.outline_qr_code_dark_24,
            R.drawable.outline_keyboard_voice_dark_24};

    /**
     * A permutation of 0 to 9, the same length as the ten search engine arrays, whose entries are
     * listed alphabetically. For example, sortOrder[0] is 4, which in those arrays is the google
     * entry, and sortOrder[4] is 0, the baidu entry.
     */
    public static final int[] sortOrder = new int[]{4, 5, 2, 3, 0, 1, 6, 7, 8, 9};

    /**
     * Engine names by index; searchEngineIconIds and searchEngineUrls below use the same ten
     * positions.
     */
    public static final int[] searchEngineNameIds = new int[]{
            R.string.baidu, R.string.bing, R.string.daum, R.string.duckduckgo,
            R.string.google, R.string.naver, R.string.spage, R.string.yahoo,
            R.string.yandex, R.string.youtube};
    /**
     * Icons for the ten engines, in the same order as searchEngineNameIds.
     */
    public static final int[] searchEngineIconIds = new int[]{
            R.drawable.baseline_search_baidu, R.drawable.baseline_search_bing,
            R.drawable.baseline_search_daum, R.drawable.baseline_search_duckduckgo,
            R.drawable.baseline_search_google, R.drawable.baseline_search_naver,
            R.drawable.baseline_search_spage, R.drawable.baseline_search_yahoo,
            R.drawable.baseline_search_yandex, R.drawable.baseline_search_youtube};
    /**
     * Each prefix ends right after an open query parameter such as q= or query=, so the search
     * text is appended straight to the end. The text needs URL encoding first, because these
     * strings add no separator or encoding of their own.
     */
    public static final String[] searchEngineUrls = new String[]{
            "https://www.baidu.com/s?wd=",
            "https://www.bing.com/search?q=",
            "https://search.daum.net/search?w=tot&DA=YZR&t__nil_searchbox=btn&sug=&sugo=&o=&q=",
            "https://duckduckgo.com/?q=",
            "https://www.google.com/search?q=",
            "https://search.naver.com/search.naver?where=nexearch&query=",
            "https://www.startpage.com/sp/search?query=",
            "https://search.yahoo.com/search;_ylt=AsNJlW0_HqFaPWRRY225.umbvZx4?p=",
            "https://www.yandex.com/search/?text=",
            "https://www.youtube.com/results?search_query="};

    /**
     * Four names; which strings an index selects is fixed here, so reordering changes what any
     * stored index points to.
     */
    public static final String[] userAgentNames = new String[]{"Soul", "Android", "iPhone", "iPad"};

    public static final String[] socialSiteHosts = new String[]{
            "afreecatv", "baidu", "band.us", "bing", "daum", "duckduckgo", "facebook",
            "flipboard", "google", "instagram", "kakao", "line.me", "linkedin", "naver",
            "pinterest", "reddit", "tumblr", "twitch", "twitter", "yahoo", "yandex", "youtube", "youtu.be"};

    /**
     * All lowercase, so text being tested against them has to be lowercased first.
     */
    public static final String[] loginKeywords = new String[]{"account", "auth", "login", "signin", "signup"};

    /**
     * Partial file-name fragments: blank. keeps its dot, and transparen is cut short so that it is
     * a prefix of both transparent and transparency.
     */
    public static final String[] blockedImageNames = new String[]{"bg_white", "blank.", "favicon", "loading", "logo", "nopicture", "transparen"};

    /**
     * Read from the JVM file.encoding property once, at class load. System.getProperty returns
     * null when the property is unset, so code using this value as a charset name must handle
     * null.
     */
    public static final String defaultCharset = System.getProperty("file.encoding");

    /**
     * Titles for a three-way screen option; screenInfoTitleIds and screenOptionValues give the
     * description and the stored value for the same positions.
     */
    public static final int[] screenOptionTitleIds = new int[]{R.string.system_name, R.string.screen_hour, R.string.screen_always};
    /**
     * The third slot is 0 rather than a resource id. Android never assigns 0 to a resource, so
     * callers must skip the lookup for that slot.
     */
    public static final int[] screenInfoTitleIds = new int[]{R.string.screen_info_system, R.string.screen_info_hour, 0};
    /**
     * Stored values differ from positions: choosing position 0 stores 1, position 1 stores 3, and
     * position 2 (screen_always) stores 0. Mapping back means searching this array for the saved
     * value.
     */
    public static final int[] screenOptionValues = new int[]{1, 3, 0};

    public static final int[] toolbarPositionTitleIds = new int[]{R.string.not_show, R.string.show_left, R.string.show_center, R.string.show_right};
    /**
     * Position-to-value map for toolbarPositionTitleIds: not_show stores 1, show_left 2,
     * show_center 3 and show_right 0.
     */
    public static final int[] toolbarPositionValues = new int[]{1, 2, 3, 0};

    public static final int[] zoomModeTitleIds = new int[]{R.string.size_fit, R.string.full_screen, R.string.zoom_size};
    /**
     * Here the stored value equals the position, so no translation is needed.
     */
    public static final int[] zoomModeValues = new int[]{0, 1, 2};

    public static final int[] cookiePolicyTitleIds = new int[]{R.string.always_allow, R.string.always_block, R.string.block_in_secret};
    /**
     * Values also match positions, unlike cookieBlockValues below, whose same three titles map
     * differently.
     */
    public static final int[] cookiePolicyValues = new int[]{0, 1, 2};

    public static final int[] cookieBlockTitleIds = new int[]{R.string.always_allow, R.string.always_block, R.string.block_back};
    /**
     * always_allow stores 1, always_block stores 2 and block_back stores 0, so a saved 0 means the
     * third choice here, while in cookiePolicyValues it means always_allow.
     */
    public static final int[] cookieBlockValues = new int[]{1, 2, 0};

    public static final int[] secretUseTitleIds = new int[]{R.string.not_used, R.string.always_use, R.string.only_use_secret};
    /**
     * not_used stores 1, always_use stores 2 and only_use_secret stores 0.
     */
    public static final int[] secretUseValues = new int[]{1, 2, 0};

    public static final int[] nightUseTitleIds = new int[]{R.string.not_used, R.string.always_use, R.string.only_night};
    /**
     * Declared ahead of lockTypeTitleIds but paired with it by index: not_used stores 1,
     * lock_pattern 2, lock_pin 3, password 4 and finger_print 0.
     */
    public static final int[] lockTypeValues = new int[]{1, 2, 3, 4, 0};
    public static final int[] lockTypeTitleIds = new int[]{R.string.not_used, R.string.lock_pattern, R.string.lock_pin, R.string.password, R.string.finger_print};

    /**
     * Each row holds a language code, a country code and a display name written in that language.
     * Row 0 is the only one without codes or a name. Indonesian uses the legacy code in, the form
     * Java's Locale has long used in place of id.
     */
    public static final String[][] languageLocales = new String[][]{
            {"", "", ""},
            {"de", "DE", "Deutsch"},
            {"en", "US", "English"},
            {"es", "ES", "Español"},
            {"fr", "FR", "Français"},
            {"in", "ID", "Indonesia"},
            {"it", "IT", "Italiano"},
            {"pl", "PL", "Polska"},
            {"pt", "PT", "Português"},
            {"pt", "BR", "Português (Brasil)"},
            {"ru", "RU", "Русский"},
            {"ro", "RO", "România"},
            {"vi", "VN", "Tiếng Việt"},
            {"tr", "TR", "Türkiye"},
            {"uk", "UA", "Українська"},
            {"ar", "SA", "العربية"},
            {"hi", "IN", "हिन्दी"},
            {"th", "TH", "ไทย"},
            {"zh", "CN", "中文 (简体)"},
            {"zh", "TW", "中文 (繁體)"},
            {"ja", "JP", "日本語"},
            {"ko", "KR", "한국어"}};

    /**
     * Sixteen values, the same count as folderIconIds and searchIconIds.
     */
    public static final int[] themeColors = new int[]{
            -65536, -278483, -2080517, -6543440,
            -10011977, -12627531, -16611119, -16738393,
            -16757440, -13730510, -11171025, -4142541,
            -7508381, -9079435, -10453621, -16777216};

    /**
     * Sixteen folder drawables, numbered 00 to 14 plus a final black variant.
     */
    public static final int[] folderIconIds = new int[]{
            R.drawable.baseline_folder_00_24,
            R.drawable.baseline_folder_01_24,
            R.drawable.baseline_folder_02_24,
            R.drawable.baseline_folder_03_24,
            R.drawable.baseline_folder_04_24,
            R.drawable.baseline_folder_05_24,
            R.drawable.baseline_folder_06_24,
            R.drawable.baseline_folder_07_24,
            R.drawable.baseline_folder_08_24,
            R.drawable.baseline_folder_09_24,
            R.drawable.baseline_folder_10_24,
            R.drawable.baseline_folder_11_24,
            R.drawable.baseline_folder_12_24,
            R.drawable.baseline_folder_13_24,
            R.drawable.baseline_folder_14_24,
            R.drawable.baseline_folder_black_24};

    /**
     * Sixteen search drawables numbered 00 to 15, with no separate black variant.
     */
    public static final int[] searchIconIds = new int[]{
            R.drawable.baseline_search_00_24,
            R.drawable.baseline_search_01_24,
            R.drawable.baseline_search_02_24,
            R.drawable.baseline_search_03_24,
            R.drawable.baseline_search_04_24,
            R.drawable.baseline_search_05_24,
            R.drawable.baseline_search_06_24,
            R.drawable.baseline_search_07_24,
            R.drawable.baseline_search_08_24,
            R.drawable.baseline_search_09_24,
            R.drawable.baseline_search_10_24,
            R.drawable.baseline_search_11_24,
            R.drawable.baseline_search_12_24,
            R.drawable.baseline_search_13_24,
            R.drawable.baseline_search_14_24,
            R.drawable.baseline_search_15_24};

    public static final int[] pageEffectTitleIds = new int[]{R.string.page_effect, R.string.page_scroll, R.string.list_hori, R.string.list_vert};

    public static final int[] imageSizeTitleIds = new int[]{R.string.best_size, R.string.reduce_image};
    public static final int[] imageInfoTitleIds = new int[]{R.string.best_info, R.string.reduce_info};
    /**
     * Three values; the value for a choice is read from this array rather than taken from its
     * position.
     */
    public static final int[] imageSizeValues = new int[]{1, 2, 3};

    public static final int[] exportTypeTitleIds = new int[]{R.string.album, R.string.pdf, R.string.zip};
    /**
     * album stores 1, pdf stores 2 and zip stores 3, one above each position.
     */
    public static final int[] exportTypeValues = new int[]{1, 2, 3};

    /**
     * Eight speeds in steps of 0.25 from 0.25x to 2.0x, with normal speed 1.0x at index 3. The
     * trailing x must be removed before the number can be parsed.
     */
    public static final String[] VIDEO_SPEEDS = new String[]{"0.25x", "0.5x", "0.75x", "1.0x", "1.25x", "1.5x", "1.75x", "2.0x"};

    /**
     * Codes for the file-type filter, paired by position with fileTypeTitleIds: all is 0, page 8,
     * image 4, video 5, audio 6, doc 7 and others 41.
     */
    public static final int[] fileTypeValues = new int[]{0, 8, 4, 5, 6, 7, 41};
    public static final int[] fileTypeTitleIds = new int[]{R.string.all, R.string.page, R.string.image, R.string.video, R.string.audio, R.string.doc, R.string.others};
    /**
     * Image, video and audio use the same codes, 4, 5 and 6, as in fileTypeValues, so a code taken
     * from either table matches the other.
     */
    public static final int[] fileMediaValues = new int[]{4, 5, 6};
    public static final int[] fileMediaTitleIds = new int[]{R.string.image, R.string.video, R.string.audio};
}
