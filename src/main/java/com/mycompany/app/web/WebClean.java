/*
 * Holds the browser's ad-blocking state: parsed filter lists in mFilter, the user's own lines in
 * userFilter, and images the user blocked per page in blockMap. parseLine sorts each list line
 * into FilterData. Host sets and compiled regex rules decide subresource requests in isBlocked,
 * and selectors become the hiding styles that getUrlList gathers for a page. The document scan
 * walks a page's start tags against the simple generic class, id and expression rules, collecting
 * matches in hideList. putCache keeps hideList per page key and applyResult writes it to the
 * site's row. Reloading any list replaces a whole FilterData and clears hideCache, so cached
 * results never outlive their rules.
 */
package com.mycompany.app.web;

import android.app.Notification;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.mycompany.app.db.DbUtil;
import com.mycompany.app.db.book.DbAdsCmd;
import com.mycompany.app.db.book.DbBookUser;
import com.mycompany.app.main.MainUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Ad blocking: the subscribed filter lists (Adblock Plus syntax or hosts files) and the user's
 * blocks. Requests that a list blocks get an empty answer; element hiding rules become a style in
 * the page. Generic class and id rules are matched against the page's own elements (the document
 * scan), and what they hide is kept per site (DbAdsCmd _doc).
 */
public class WebClean {

    /**
     * Offsets in the page body of one start tag: start is the position of its '<' and end the
     * position of its '>'.
     */
    public static class PosItem {
        public int start;
        public int end;
    }

    /**
     * A generic rule of the form tag[attr op "value"], optionally followed by a second attribute
     * test, as split by parseExp. prefix may be empty, the second fields are null when there is no
     * second test, and each Tail field holds the operator, such as *= or =.
     */
    public static class ExpItem {
        public String prefix;
        public String firstType;
        public String firstKey;
        public String firstTail;
        public String secondType;
        public String secondKey;
        public String secondTail;
    }

    public interface WebCleanListener {
        void onCleaned(int mode, String url, String key);
    }

    // a network rule: the pattern as a regex, or a host; its options
    public static class NetRule {
        /**
         * Every rule that reaches blockRules or allowRules has its pattern set. thirdParty and
         * firstParty restrict the rule by the request's party; domains and notDomains restrict it
         * by the page host and its parent domains.
         */
        public Pattern pattern;
        public String host;
        public boolean thirdParty;
        public boolean firstParty;
        public List<String> domains;
        public List<String> notDomains;
    }

    // one loaded state of all lists
    public static class FilterData {
        /**
         * blockHosts and allowHosts match a request host and its parent domains, and
         * siteAllowHosts turns the lists off for whole sites. hostHide and hostAllow map a host to
         * its hiding and exempt selectors. loaded maps each list url to the file time it was read
         * at.
         */
        public Set<String> blockHosts = new HashSet<>();
        public List<NetRule> blockRules = new ArrayList<>();
        public Set<String> allowHosts = new HashSet<>();
        public List<NetRule> allowRules = new ArrayList<>();
        public Set<String> siteAllowHosts = new HashSet<>();
        public Map<String, List<String>> hostHide = new HashMap<>();
        public Map<String, Set<String>> hostAllow = new HashMap<>();
        public Set<String> genericAllow = new HashSet<>();
        public List<String> elementList = new ArrayList<>();
        public List<String> classExactList = new ArrayList<>();
        public List<String> classPartList = new ArrayList<>();
        public List<String> idExactList = new ArrayList<>();
        public List<String> idPartList = new ArrayList<>();
        public List<ExpItem> expList = new ArrayList<>();
        public Map<String, Long> loaded = new HashMap<>();
    }

    public static final String USER_FILTER = "sb_user_filter_path";
    /**
     * A selector placed between HIDE_HEAD and HIDE_TAIL becomes a script that appends a style
     * hiding it. Because the selector sits inside single-quoted script text, callers escape quotes
     * before inserting it.
     */
    public static final String HIDE_HEAD = "if(document.head){var ele=document.createElement('style');ele.innerText='";
    public static final String HIDE_TAIL = "{display:none !important;}';document.head.appendChild(ele);}";

    public static WebClean instance;

    public Context context;
    public boolean inited;
    public boolean enabled = true;
    public boolean hideEnabled = true;
    public boolean isBusy;
    public boolean isCanceled;
    public boolean mUseCmd;
    public boolean mExtraFilter;
    public FilterData mFilter;
    public FilterData userFilter;
    /**
     * Maps a page url to the image urls the user blocked on that page; blockSet is the flat union
     * of all those images, used for per-request lookups.
     */
    public Map<String, List<String>> blockMap;
    public Set<String> blockSet;
    /**
     * Hosts whose pages get the document scan. It is null until isCleanHost or addCleanItem fills
     * it, and clearData sets it back to null.
     */
    public Set<String> cleanHosts;
    public Notification mNotification;
    public WebCleanListener listener;

    // the document scan's state
    public ArrayList<PosItem> posList;
    public String curUrl;
    public String curTag;
    public String curClass;
    public String curId;
    public ArrayList<String> classList;
    public ArrayList<String> idList;
    public List<String> classExactList;
    public List<String> classPartList;
    public List<String> idExactList;
    public List<String> idPartList;
    public List<ExpItem> expList;
    public HashMap<String, String> firstCache;
    public HashMap<String, String> secondCache;
    public ArrayList<String> hideList;
    public String lastUrl;
    /**
     * Scan results per page key. Every reload of the rules clears it.
     */
    public HashMap<String, List<String>> hideCache = new HashMap<>();

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static WebClean getInstance() {
        if (instance == null) {
            synchronized (WebClean.class) {
                if (instance == null) {
                    instance = new WebClean();
                }
            }
        }
        return instance;
    }

    // the lists and the user's blocks are read once, off the main thread
    public final void init(Context context) {
        // inited is set before the thread starts, so later calls, even with another context, never
        // start a second load. A null context leaves inited false, so a later call can still load.
        if (inited || context == null) {
            return;
        }
        inited = true;
        this.context = context.getApplicationContext();
        new WebCleanThread(this, this.context).start();
    }

    /* ------------------------------------------------------------------ lists */

    public static void loadFilter(Context context, String url, String path) {
        WebClean clean = getInstance();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Each caller's application context replaces the stored one; later database reads such as
        // isCleanHost use it.
        clean.context = context.getApplicationContext();
        // USER_FILTER is a marker url that reloads the user's rows instead of reading a file.
        if (USER_FILTER.equals(url)) {
            clean.loadUserFilter(context);
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        synchronized (clean) {
            FilterData current = clean.mFilter;
            Long time = current != null ? current.loaded.get(url) : null;
            // A list already read from a file with the same modification time is not parsed again.
            if (time != null && time == file.lastModified()) {
                return;
            }
            // a list read again replaces its old rules: the others are read again with it
            List<String> urls = new ArrayList<>();
            if (current != null) {
                urls.addAll(current.loaded.keySet());
            }
            if (!urls.contains(url)) {
                urls.add(url);
            }
            FilterData data = new FilterData();
            // Every other list is read again from the path MainUtil.getFilterPath gives for its
            // url. A list whose file is gone is left out of loaded and so out of later reloads.
            // Example: loaded holds A and B and B changes; A is reread from its own path and B
            // from path, both into one new FilterData.
            for (String item : urls) {
                String itemPath = item.equals(url) ? path : MainUtil.getFilterPath(context, item);
                File itemFile = itemPath != null ? new File(itemPath) : null;
                if (itemFile == null || !itemFile.exists()) {
                    continue;
                }
                readFile(data, itemFile);
                data.loaded.put(item, itemFile.lastModified());
            }
            clean.isBusy = true;
            // The new data replaces the old in one assignment, so code that copies mFilter into a
            // local sees either the old lists or the new ones, never a half-built set. hideCache
            // is cleared because its selectors came from the old rules.
            clean.mFilter = data;
            clean.hideCache.clear();
            clean.isBusy = false;
        }
    }

    /**
     * Parses a file line by line into data. On a read error, the lines parsed so far stay in data
     * and the reader is still closed.
     */
    public static void readFile(FilterData data, File file) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                parseLine(data, line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // the user's own filter lines (DbBookUser, used rows)
    public final void loadUserFilter(Context context) {
        // Only rows whose _use is 1 count. Each row's _path value is split on newlines, and every
        // part is parsed as a filter line. userFilter is replaced whole and hideCache cleared, as
        // loadFilter does for the lists.
        FilterData data = new FilterData();
        Cursor cursor = DbUtil.query(DbBookUser.getInstance(context).getWritableDatabase(), "DbBookUser_table",
                new String[]{"_path"}, "_use=?", new String[]{"1"}, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String text = cursor.getString(0);
                    if (text != null) {
                        for (String line : text.split("\n")) {
                            parseLine(data, line);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cursor.close();
        }
        userFilter = data;
        hideCache.clear();
    }

    /**
     * Sorts one line into data, checking in this order: comments and headers, element exceptions
     * (#@#), other cosmetic syntaxes, element hiding (##), hosts-file entries, and finally network
     * rules with an optional @@ and $options.
     */
    public static void parseLine(FilterData data, String line) {
        if (line == null) {
            return;
        }
        line = line.trim();
        // Lines starting with ! are comments, and lines starting with [ are headers; both are
        // skipped.
        if (line.isEmpty() || line.startsWith("!") || line.startsWith("[")) {
            return;
        }
        int index = line.indexOf("#@#");
        if (index >= 0) {
            String selector = line.substring(index + 3).trim();
            // #@# at the start of a line exempts the selector everywhere. With hosts before it,
            // the exemption applies only to those hosts and their subdomains. Hosts starting with
            // ~ are skipped, so a negated host never adds an exemption.
            if (index == 0) {
                data.genericAllow.add(selector);
            } else {
                for (String host : line.substring(0, index).split(",")) {
                    host = host.trim().toLowerCase(Locale.US);
                    if (!host.isEmpty() && !host.startsWith("~")) {
                        Set<String> set = data.hostAllow.get(host);
                        if (set == null) {
                            set = new HashSet<>();
                            data.hostAllow.put(host, set);
                        }
                        set.add(selector);
                    }
                }
            }
            return;
        }
        // Rules with these markers are not plain CSS selectors, and they are dropped.
        if (line.contains("#?#") || line.contains("#$#") || line.contains("#%#") || line.contains("##+js") || line.contains("##^")) {
            return;
        }
        index = line.indexOf("##");
        if (index >= 0) {
            String selector = line.substring(index + 2).trim();
            // Selectors containing a single quote are dropped, so every stored selector can sit
            // inside the single-quoted style text. :-abp- and :has-text are not selectors a style
            // can use.
            if (selector.isEmpty() || selector.contains("'") || selector.contains(":-abp-") || selector.contains(":has-text")) {
                return;
            }
            if (index == 0) {
                addGeneric(data, selector);
            } else {
                for (String host : line.substring(0, index).split(",")) {
                    host = host.trim().toLowerCase(Locale.US);
                    if (!host.isEmpty() && !host.startsWith("~")) {
                        List<String> list = data.hostHide.get(host);
                        if (list == null) {
                            list = new ArrayList<>();
                            data.hostHide.put(host, list);
                        }
                        list.add(selector);
                    }
                }
            }
            return;
        }
        // hosts file lines: "0.0.0.0 host"
        if (line.startsWith("0.0.0.0 ") || line.startsWith("127.0.0.1 ")) {
            // The host is the word after the first space; any words after it, such as a trailing
            // comment, are cut off.
            String host = line.substring(line.indexOf(' ') + 1).trim().toLowerCase(Locale.US);
            int space = host.indexOf(' ');
            if (space > 0) {
                host = host.substring(0, space);
            }
            if (!host.isEmpty() && !"localhost".equals(host)) {
                data.blockHosts.add(host);
            }
            return;
        }
        // @@ marks an exception. The rest of the line is parsed like a block rule but lands in the
        // allow lists.
        boolean allow = line.startsWith("@@");
        if (allow) {
            line = line.substring(2);
        }
        NetRule rule = new NetRule();
        boolean siteAllow = false;
        index = line.lastIndexOf('$');
        // The last $ starts the options only if text follows it and that text holds no '/'. This
        // way a $ inside a path keeps belonging to the pattern.
        if (index >= 0 && index < line.length() - 1 && !line.substring(index + 1).contains("/")) {
            // Type options such as script or image are accepted but not checked, so the rule
            // applies to requests of every type.
            for (String option : line.substring(index + 1).split(",")) {
                option = option.trim();
                if (option.equals("third-party") || option.equals("3p")) {
                    rule.thirdParty = true;
                } else if (option.equals("~third-party") || option.equals("1p")) {
                    rule.firstParty = true;
                } else if (option.startsWith("domain=")) {
                    // In domain=a|~b, plain hosts go to domains and hosts with ~ go to notDomains,
                    // all lower-cased.
                    for (String host : option.substring(7).split("\\|")) {
                        if (host.startsWith("~")) {
                            if (rule.notDomains == null) {
                                rule.notDomains = new ArrayList<>();
                            }
                            rule.notDomains.add(host.substring(1).toLowerCase(Locale.US));
                        } else {
                            if (rule.domains == null) {
                                rule.domains = new ArrayList<>();
                            }
                            rule.domains.add(host.toLowerCase(Locale.US));
                        }
                    }
                } else if (option.equals("document")) {
                    // document on an exception turns the lists off for the whole site. On a block
                    // rule it changes nothing, and the rule is kept as a normal one.
                    siteAllow = allow;
                } else if (!option.equals("important") && !option.equals("script") && !option.equals("image")
                        && !option.equals("stylesheet") && !option.equals("subdocument") && !option.equals("xmlhttprequest")
                        && !option.equals("media") && !option.equals("font") && !option.equals("object") && !option.equals("other")
                        && !option.equals("ping") && !option.equals("websocket")) {
                    // an option this engine does not follow: the rule is left out
                    return;
                }
            }
            line = line.substring(0, index);
        }
        // An empty or * pattern would match every request, so it is dropped.
        if (line.isEmpty() || line.equals("*")) {
            return;
        }
        // "||host^": the host and its subdomains
        if (line.startsWith("||") && line.endsWith("^") && rule.domains == null && rule.notDomains == null
                && !rule.thirdParty && !rule.firstParty) {
            // Only a plain host with no party or domain option fits the host sets, which cannot
            // carry options. siteAllow takes precedence over allow, so a document exception goes
            // only into siteAllowHosts.
            String host = line.substring(2, line.length() - 1).toLowerCase(Locale.US);
            // Hosts with other characters, such as a * wildcard, fall through to the regex rules
            // below.
            if (host.matches("[a-z0-9.\\-]+")) {
                if (siteAllow) {
                    data.siteAllowHosts.add(host);
                } else if (allow) {
                    data.allowHosts.add(host);
                } else {
                    data.blockHosts.add(host);
                }
                return;
            }
        }
        try {
            // Case-insensitive, so the lower-casing of hosts elsewhere is not needed here. A
            // pattern that fails to compile drops the rule silently.
            rule.pattern = Pattern.compile(toRegex(line), Pattern.CASE_INSENSITIVE);
        } catch (Exception e) {
            return;
        }
        if (allow) {
            data.allowRules.add(rule);
        } else {
            data.blockRules.add(rule);
        }
    }

    /**
     * Turns a filter pattern into a regex that is searched for anywhere in the url, not matched
     * against the whole of it. Example: ||ads.x^ becomes
     * ^[a-z][a-z0-9+.-]*://([^/]*\.)?ads\.x([^a-zA-Z0-9_.%-]|$). That matches any scheme, the host
     * or one of its subdomains, and then a separator or the end.
     */
    public static String toRegex(String line) {
        StringBuilder builder = new StringBuilder();
        int start = 0;
        int end = line.length();
        if (line.startsWith("||")) {
            // || allows any scheme and any subdomain before the host text that follows.
            builder.append("^[a-z][a-z0-9+.-]*://([^/]*\\.)?");
            start = 2;
        } else if (line.startsWith("|")) {
            builder.append("^");
            start = 1;
        }
        // A trailing | anchors the end. The end > start test keeps a lone "|" from being used as
        // both anchors.
        boolean endAnchor = end > start && line.charAt(end - 1) == '|';
        if (endAnchor) {
            end--;
        }
        for (int i = start; i < end; i++) {
            char c = line.charAt(i);
            if (c == '*') {
                builder.append(".*");
            } else if (c == '^') {
                // ^ stands for a separator: any character other than letters, digits and _.%-, or
                // the end of the url.
                builder.append("([^a-zA-Z0-9_.%-]|$)");
            } else if ("\\.+?()[]{}$|".indexOf(c) >= 0) {
                // Other regex metacharacters are escaped so they match literally.
                builder.append('\\').append(c);
            } else {
                builder.append(c);
            }
        }
        if (endAnchor) {
            builder.append("$");
        }
        return builder.toString();
    }

    // a generic rule: simple class and id rules go to the document scan, the rest into the style
    public static void addGeneric(FilterData data, String selector) {
        // Exact class and id rules are stored without their . or # for direct lookups in the scan.
        // Attribute-style class and id rules are stored whole and split again by findPart.
        if (selector.matches("\\.[A-Za-z0-9_-]+")) {
            data.classExactList.add(selector.substring(1));
        } else if (selector.matches("#[A-Za-z0-9_-]+")) {
            data.idExactList.add(selector.substring(1));
        } else if (selector.matches("\\[class[*^$]?=\"[^\"]+\"\\]")) {
            data.classPartList.add(selector);
        } else if (selector.matches("\\[id[*^$]?=\"[^\"]+\"\\]")) {
            data.idPartList.add(selector);
        } else {
            // Remaining selectors become an ExpItem when parseExp understands them; otherwise they
            // are applied only through the style.
            ExpItem item = parseExp(selector);
            if (item != null) {
                data.expList.add(item);
            } else {
                data.elementList.add(selector);
            }
        }
    }

    // tag[attr op "value"][attr op "value"]
    public static ExpItem parseExp(String selector) {
        // Only lower-case tag and attribute names match. Example: div[id^="ad"][class$="box"]
        // gives prefix div, a first test id ^= ad and a second test class $= box.
        java.util.regex.Matcher matcher = Pattern.compile("([a-z0-9]*)\\[([a-z-]+)([*^$]?=)\"([^\"]+)\"\\](?:\\[([a-z-]+)([*^$]?=)\"([^\"]+)\"\\])?")
                .matcher(selector);
        if (!matcher.matches()) {
            return null;
        }
        ExpItem item = new ExpItem();
        item.prefix = matcher.group(1);
        item.firstType = matcher.group(2);
        item.firstTail = matcher.group(3);
        item.firstKey = matcher.group(4);
        item.secondType = matcher.group(5);
        item.secondTail = matcher.group(6);
        item.secondKey = matcher.group(7);
        return item;
    }

    /* ---------------------------------------------------------------- requests */

    public static WebResourceResponse getEmptyResponse() {
        // A response with no bytes: the WebView gets an empty body instead of loading the
        // resource.
        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
    }

    // a request of the page that a list or the user blocks gets an empty answer
    public static WebResourceResponse cleanRequest(WebView view, WebResourceRequest request, String pageUrl, String pageHost, String url,
                                                   boolean mainFrame, int level) {
        WebClean clean = getInstance();
        // The main frame is never blocked here, and neither is any url that is not http or https.
        if (mainFrame || TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return null;
        }
        // The user's blocked images stay blocked even where level is 0 or the lists are turned
        // off.
        if (clean.isUserBlocked(url)) {
            return getEmptyResponse();
        }
        // level comes from getCleanLevel for the page; 0 means the lists leave this site alone.
        if (level == 0 || !clean.enabled) {
            return null;
        }
        return clean.isBlocked(url, pageHost) ? getEmptyResponse() : null;
    }

    // where the user let ads be: only the images the user blocked stay out
    public static WebResourceResponse filterRequest(WebResourceRequest request, String url, int level) {
        if (level == 0 || TextUtils.isEmpty(url)) {
            return null;
        }
        return getInstance().isUserBlocked(url) ? getEmptyResponse() : null;
    }

    /**
     * An exact url match against the flat set that updateBlock builds. The field is read once, so
     * a replacement set cannot change it partway through.
     */
    public final boolean isUserBlocked(String url) {
        Set<String> set = blockSet;
        return set != null && set.contains(url);
    }

    /**
     * Exceptions from both lists are checked before any block rule, so an @@ line in either list
     * overrides a block in the other. A request is third-party when its host and the page host are
     * neither equal nor one a subdomain of the other. With no page host, a request counts as
     * first-party.
     */
    public final boolean isBlocked(String url, String pageHost) {
        String host;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        pageHost = pageHost != null ? pageHost.toLowerCase(Locale.US) : null;
        boolean thirdParty = pageHost != null && !sameSite(host, pageHost);
        for (FilterData data : new FilterData[]{mFilter, userFilter}) {
            if (data == null) {
                continue;
            }
            if (matchHost(data.allowHosts, host) || matchRules(data.allowRules, url, pageHost, thirdParty)) {
                return false;
            }
        }
        for (FilterData data : new FilterData[]{mFilter, userFilter}) {
            if (data == null) {
                continue;
            }
            if (matchHost(data.blockHosts, host) || matchRules(data.blockRules, url, pageHost, thirdParty)) {
                return true;
            }
        }
        return false;
    }

    public static boolean sameSite(String host, String pageHost) {
        return host.equals(pageHost) || host.endsWith("." + pageHost) || pageHost.endsWith("." + host);
    }

    /**
     * Tries the host, then each parent domain, by dropping the leftmost label: a.b.c checks a.b.c,
     * then b.c, then c. A set entry therefore covers all its subdomains.
     */
    public static boolean matchHost(Set<String> set, String host) {
        if (set.isEmpty()) {
            return false;
        }
        String item = host;
        while (true) {
            if (set.contains(item)) {
                return true;
            }
            int dot = item.indexOf('.');
            if (dot < 0) {
                return false;
            }
            item = item.substring(dot + 1);
        }
    }

    public static boolean matchRules(List<NetRule> rules, String url, String pageHost, boolean thirdParty) {
        for (NetRule rule : rules) {
            // Rules whose party option does not fit are skipped; a rule with both party options
            // never matches.
            if (rule.thirdParty && !thirdParty || rule.firstParty && thirdParty) {
                continue;
            }
            // A rule limited to domains needs a page host inside one of them, and an excluded
            // domain skips the rule. Each rule's domain lists are copied into sets so matchHost
            // can be reused.
            if (rule.domains != null && (pageHost == null || !matchHost(new HashSet<>(rule.domains), pageHost))) {
                continue;
            }
            if (rule.notDomains != null && pageHost != null && matchHost(new HashSet<>(rule.notDomains), pageHost)) {
                continue;
            }
            // find rather than matches: the pattern may hit anywhere in the url unless it is
            // anchored.
            if (rule.pattern.matcher(url).find()) {
                return true;
            }
        }
        return false;
    }

    // 0: the lists let the whole site be (or there is nothing to apply)
    public final int getCleanLevel(String host) {
        // Any loaded data or user-blocked image gives level 1, unless the host or one of its
        // parent domains is in either list's siteAllowHosts.
        FilterData data = mFilter;
        if (data == null && userFilter == null && (blockSet == null || blockSet.isEmpty())) {
            return 0;
        }
        if (!TextUtils.isEmpty(host) && data != null && matchHost(data.siteAllowHosts, host.toLowerCase(Locale.US))) {
            return 0;
        }
        FilterData user = userFilter;
        if (!TextUtils.isEmpty(host) && user != null && matchHost(user.siteAllowHosts, host.toLowerCase(Locale.US))) {
            return 0;
        }
        return 1;
    }

    /* ------------------------------------------------------------ the user's blocks */

    public final void updateBlock(Context context, boolean reset, boolean loadUser) {
        // Rebuilds blockSet as the union of every page's blocked images. With reset, the set is
        // left empty while blockMap stays as it is. The set is assigned whole, so readers never
        // see it half built.
        Set<String> set = new HashSet<>();
        Map<String, List<String>> map = blockMap;
        if (map != null && !reset) {
            for (List<String> list : map.values()) {
                set.addAll(list);
            }
        }
        blockSet = set;
        if (loadUser && context != null) {
            loadUserFilter(context);
        }
    }

    /**
     * Records an image url blocked on a page url, ignoring duplicates. blockSet is rebuilt at
     * once, so requests for the image are refused from then on.
     */
    public final void addItem(String path, String image) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(image)) {
            return;
        }
        if (blockMap == null) {
            blockMap = new HashMap<>();
        }
        List<String> list = blockMap.get(path);
        if (list == null) {
            list = new ArrayList<>();
            blockMap.put(path, list);
        }
        if (!list.contains(image)) {
            list.add(image);
        }
        updateBlock(null, false, false);
    }

    /**
     * A page left with no images is removed from blockMap, so getUrlList can see an empty map
     * again.
     */
    public final void removeItem(String path, String image) {
        if (blockMap == null || TextUtils.isEmpty(path)) {
            return;
        }
        List<String> list = blockMap.get(path);
        if (list != null) {
            list.remove(image);
            if (list.isEmpty()) {
                blockMap.remove(path);
            }
        }
        updateBlock(null, false, false);
    }

    // the page is scanned element by element from now on (DbAdsCmd row of its site)
    public final boolean addCleanItem(Context context, String title, String url, String host, boolean save) {
        // Returns false for an empty host or a failed database write; otherwise it returns true.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        if (cleanHosts == null) {
            cleanHosts = new HashSet<>();
        }
        cleanHosts.add(host);
        // The page's cached scan result is dropped, so the next load scans the page again.
        hideCache.remove(MainUtil.getFixedUrl(url, true));
        Context ctx = context != null ? context : this.context;
        // With save false, the host is marked only in memory. Otherwise one row is inserted per
        // host, and a host that already has a row is left as it is.
        if (!save || ctx == null) {
            return true;
        }
        try {
            android.database.sqlite.SQLiteDatabase db = DbAdsCmd.getInstance(ctx).getWritableDatabase();
            if (DbUtil.getCount(db, "DbAdsCmd_table", null, "_host=?", new String[]{host}) == 0) {
                ContentValues values = new ContentValues();
                values.put("_host", host);
                DbUtil.insert(db, "DbAdsCmd_table", values);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Without loaded lists, no host is scanned. cleanHosts is filled lazily from every DbAdsCmd
     * row on first use and is read again after clearData sets it to null.
     */
    public final boolean isCleanHost(String host) {
        if (TextUtils.isEmpty(host) || mFilter == null) {
            return false;
        }
        if (cleanHosts == null && context != null) {
            Set<String> set = new HashSet<>();
            Cursor cursor = DbUtil.query(DbAdsCmd.getInstance(context).getWritableDatabase(), "DbAdsCmd_table",
                    new String[]{"_host"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    set.add(cursor.getString(0));
                }
                cursor.close();
            }
            cleanHosts = set;
        }
        return cleanHosts != null && cleanHosts.contains(host);
    }

    /* ---------------------------------------------------------- element hiding */

    public final List<String> getHostList(String host) {
        // Collects ## selectors for the host and each parent domain from both lists, skipping
        // those exempted by #@#. Example: for m.a.b, rules under m.a.b, a.b and b all apply.
        // Exemptions are looked up with the full host.
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(host)) {
            return result;
        }
        host = host.toLowerCase(Locale.US);
        for (FilterData data : new FilterData[]{mFilter, userFilter}) {
            if (data == null) {
                continue;
            }
            String item = host;
            while (true) {
                List<String> list = data.hostHide.get(item);
                if (list != null) {
                    for (String selector : list) {
                        if (!isAllowed(selector, host)) {
                            result.add(selector);
                        }
                    }
                }
                int dot = item.indexOf('.');
                if (dot < 0) {
                    break;
                }
                item = item.substring(dot + 1);
            }
        }
        return result;
    }

    /**
     * These are the lists' generic selectors that only a style can apply; the scan handles the
     * class, id and expression kinds.
     */
    public final List<String> getElementList(String host) {
        List<String> result = new ArrayList<>();
        FilterData data = mFilter;
        if (data == null) {
            return result;
        }
        for (String selector : data.elementList) {
            if (!isAllowed(selector, host)) {
                result.add(selector);
            }
        }
        return result;
    }

    /**
     * All the user's generic selectors go straight into the style, including the kinds the scan
     * handles for the lists. Class and id names get their . and # back, and each ExpItem is
     * rebuilt as selector text.
     */
    public final List<String> getUserList(String host) {
        List<String> result = new ArrayList<>();
        FilterData data = userFilter;
        if (data == null) {
            return result;
        }
        result.addAll(data.elementList);
        for (String part : data.classExactList) {
            result.add("." + part);
        }
        for (String part : data.idExactList) {
            result.add("#" + part);
        }
        result.addAll(data.classPartList);
        result.addAll(data.idPartList);
        for (ExpItem item : data.expList) {
            // Example: prefix div, type id, tail ^= and key ad give div[id^="ad"].
            String rule = item.prefix + "[" + item.firstType + item.firstTail + "\"" + item.firstKey + "\"]";
            if (item.secondType != null) {
                rule += "[" + item.secondType + item.secondTail + "\"" + item.secondKey + "\"]";
            }
            result.add(rule);
        }
        return result;
    }

    // the selectors of one page: its site's rules, the generic ones, the user's, its blocked images
    public final List<String> getUrlList(String url, String mainUrl) {
        List<String> result = new ArrayList<>();
        if (!enabled || !hideEnabled || TextUtils.isEmpty(url)) {
            return result;
        }
        String host = MainUtil.getHostName(url);
        int level = getCleanLevel(host);
        // With the lists off for the site, only the user's blocked images remain; with none of
        // those either, nothing is hidden.
        if (level == 0 && (blockMap == null || blockMap.isEmpty())) {
            return result;
        }
        if (level != 0) {
            result.addAll(getHostList(host));
            result.addAll(getElementList(host));
            result.addAll(getUserList(host));
            // This is the scan's stored result for the page, keyed by MainUtil.getFixedUrl(url,
            // true), the same key addCleanItem removes.
            List<String> stored = hideCache.get(MainUtil.getFixedUrl(url, true));
            if (stored != null) {
                result.addAll(stored);
            }
        }
        Map<String, List<String>> map = blockMap;
        if (map != null) {
            // Images blocked on this url and on the main page's url both apply, so a frame also
            // gets the blocks of the page around it. Double quotes in an image url are escaped for
            // the attribute selector.
            for (String key : new String[]{url, mainUrl}) {
                List<String> images = key != null ? map.get(key) : null;
                if (images != null) {
                    for (String image : images) {
                        result.add("img[src=\"" + image.replace("\"", "\\\"") + "\"]");
                    }
                }
            }
        }
        return result;
    }

    /**
     * True when a #@# rule exempts exactly this selector text, either everywhere or for the host
     * or a parent domain, in either list. The comparison is by exact string, so an equal selector
     * written differently is not exempt.
     */
    public final boolean isAllowed(String selector, String host) {
        for (FilterData data : new FilterData[]{mFilter, userFilter}) {
            if (data == null) {
                continue;
            }
            if (data.genericAllow.contains(selector)) {
                return true;
            }
            if (TextUtils.isEmpty(host)) {
                continue;
            }
            String item = host.toLowerCase(Locale.US);
            while (true) {
                Set<String> set = data.hostAllow.get(item);
                if (set != null && set.contains(selector)) {
                    return true;
                }
                int dot = item.indexOf('.');
                if (dot < 0) {
                    break;
                }
                item = item.substring(dot + 1);
            }
        }
        return false;
    }

    // a selector as a script that adds the hiding style
    public static StringBuilder appendList(StringBuilder builder, String selector) {
        if (TextUtils.isEmpty(selector)) {
            return builder;
        }
        if (builder == null) {
            builder = new StringBuilder();
        }
        // Backslashes are escaped first and single quotes second. Reversing the order would double
        // the backslashes added for the quotes.
        builder.append(HIDE_HEAD).append(selector.replace("\\", "\\\\").replace("'", "\\'")).append(HIDE_TAIL);
        return builder;
    }

    // the same hiding in the page's frames that the page can reach
    public static StringBuilder addHideRules(StringBuilder builder, String selector) {
        if (builder == null) {
            builder = new StringBuilder();
        }
        // Only frames whose contentDocument the page can reach get the style; a cross-origin frame
        // gives null or throws, and the try ends that quietly. The selector is inserted exactly as
        // given.
        builder.append("try{var fs=document.querySelectorAll('iframe');for(var i=0;i<fs.length;i++){var d=fs[i].contentDocument;")
                .append("if(d&&d.head){var e=d.createElement('style');e.innerText='").append(selector)
                .append("{display:none !important;}';d.head.appendChild(e);}}}catch(e){}");
        return builder;
    }

    /* ---------------------------------------------------------- document scan */

    public final void resetState(boolean cancel) {
        // Clears the per-element scan state and copies the current list references from mFilter,
        // so one scan keeps using the same lists even if a reload replaces mFilter. With cancel,
        // isCanceled stops getPosList and hideList is kept. A fresh start also clears hideList.
        isCanceled = cancel;
        posList = null;
        curUrl = null;
        curTag = null;
        curClass = null;
        curId = null;
        classList = null;
        idList = null;
        firstCache = null;
        secondCache = null;
        FilterData data = mFilter;
        classExactList = data != null ? data.classExactList : null;
        classPartList = data != null ? data.classPartList : null;
        idExactList = data != null ? data.idExactList : null;
        idPartList = data != null ? data.idPartList : null;
        expList = data != null ? data.expList : null;
        if (!cancel) {
            hideList = null;
        }
    }

    /**
     * On a hit, hideList becomes a copy of the stored list, so later addHide calls do not change
     * the cache.
     */
    public final boolean isCached(String key) {
        List<String> list = hideCache.get(key);
        if (list != null) {
            hideList = new ArrayList<>(list);
            return true;
        }
        return false;
    }

    public final void putCache(String key) {
        // A copy is stored, or an empty list when nothing was found, so an already scanned page is
        // a cache hit next time.
        hideCache.put(key, hideList != null ? new ArrayList<>(hideList) : new ArrayList<>());
    }

    // the start tags of the page's markup
    public final ArrayList<PosItem> getPosList(int length, String body) {
        // Walks from each '<' to the next '>' and keeps only tags whose next character is a
        // letter, which drops end tags, comments and <! declarations. Example: <div a><!-- x
        // --></div> yields one item, for <div a>. The walk stops early once isCanceled is set.
        ArrayList<PosItem> list = new ArrayList<>();
        int index = 0;
        while (index < length && !isCanceled) {
            int start = body.indexOf('<', index);
            if (start < 0 || start + 1 >= length) {
                break;
            }
            char c = body.charAt(start + 1);
            int end = body.indexOf('>', start);
            if (end < 0) {
                break;
            }
            if (Character.isLetter(c)) {
                PosItem item = new PosItem();
                item.start = start;
                item.end = end;
                list.add(item);
            }
            index = end + 1;
        }
        return list;
    }

    /**
     * The tag name is the run of letters and digits after '<', lower-cased; for example, <DIV
     * class gives div.
     */
    public static String getTag(int start, int end, String body) {
        int index = start + 1;
        while (index < end && Character.isLetterOrDigit(body.charAt(index))) {
            index++;
        }
        return body.substring(start + 1, index).toLowerCase(Locale.US);
    }

    /**
     * Checks each space-separated class of the current element, and the first one in
     * classExactList decides. An exempt rule returns the marker no_ads instead of the rule.
     */
    public final String findClassExact() {
        if (TextUtils.isEmpty(curClass) || classExactList == null) {
            return null;
        }
        for (String part : curClass.trim().split("\\s+")) {
            if (classExactList.contains(part)) {
                String rule = "." + part;
                return isAllowed(rule, MainUtil.getHostName(curUrl)) ? "no_ads" : rule;
            }
        }
        return null;
    }

    public final String findIdExact() {
        if (TextUtils.isEmpty(curId) || idExactList == null || !idExactList.contains(curId)) {
            return null;
        }
        String rule = "#" + curId;
        return isAllowed(rule, MainUtil.getHostName(curUrl)) ? "no_ads" : rule;
    }

    public final String findClassPart() {
        return findPart(classPartList, curClass);
    }

    public final String findIdPart() {
        return findPart(idPartList, curId);
    }

    /**
     * Each stored rule, such as [class*="ad"], is split apart. key is the text between the first
     * and last quote, and op is the text between the attribute name and the first quote. Example:
     * [id^="ad"] gives op ^= and key ad; a plain = tests for equality.
     */
    public final String findPart(List<String> list, String value) {
        if (TextUtils.isEmpty(value) || list == null) {
            return null;
        }
        for (String rule : list) {
            int quote = rule.indexOf('"');
            String key = rule.substring(quote + 1, rule.lastIndexOf('"'));
            String op = rule.substring(rule.startsWith("[class") ? 6 : 3, quote);
            if (matchValue(value, op, key)) {
                return isAllowed(rule, MainUtil.getHostName(curUrl)) ? "no_ads" : rule;
            }
        }
        return null;
    }

    public static boolean matchValue(String value, String op, String key) {
        switch (op) {
            case "*=":
                return value.contains(key);
            case "^=":
                return value.startsWith(key);
            case "$=":
                return value.endsWith(key);
            // = and any other operator test for the whole value being equal.
            default:
                return value.equals(key);
        }
    }

    /**
     * An empty prefix fits any tag; otherwise the element's tag must equal the prefix.
     */
    public final String getFirstKey(ExpItem item) {
        if (item.prefix != null && !item.prefix.isEmpty() && !item.prefix.equals(curTag)) {
            return null;
        }
        return item.firstKey;
    }

    // the element's attribute checked against one part of an expression rule
    public final StringBuilder buildRule(int start, int end, String type, String body, String key, String tail) {
        // Finds type="..." inside the tag between start and end and tests its value with tail and
        // key; a match returns the selector text of that test. Values are cached by attribute name
        // only, including null for a missing attribute, so the cache describes a single element
        // and resetState clears it.
        if (firstCache == null) {
            firstCache = new HashMap<>();
        }
        String value;
        if (firstCache.containsKey(type)) {
            value = firstCache.get(type);
        } else {
            value = null;
            // The search needs a space before the name and a double quote after =, so
            // single-quoted or unquoted values are never read. The position must also lie after
            // start.
            int pos = MainUtil.indexOfRange(body, start, end, " " + type + "=\"");
            if (pos > start) {
                // Skips the attribute name plus the space, = and opening quote around it: its
                // length + 3.
                pos += type.length() + 3;
                int close = MainUtil.indexOfRange(body, pos, end, "\"");
                if (close > pos) {
                    value = body.substring(pos, close);
                }
            }
            firstCache.put(type, value);
        }
        if (value == null || !matchValue(value, tail, key)) {
            return null;
        }
        return new StringBuilder().append('[').append(type).append(tail).append('"').append(key).append("\"]");
    }

    /**
     * Each rule is added once, and hideList keeps the order rules were first seen in.
     */
    public final void addHide(String key, String rule, boolean flag) {
        if (hideList == null) {
            hideList = new ArrayList<>();
        }
        if (!hideList.contains(rule)) {
            hideList.add(rule);
        }
    }

    // what the scan found is kept for the site (DbAdsCmd _doc)
    public final void applyResult(String url, String key) {
        Context ctx = context;
        String host = MainUtil.getHostName(url);
        if (ctx == null || TextUtils.isEmpty(host) || hideList == null || hideList.isEmpty()) {
            return;
        }
        // The selectors are joined with commas into one list, and the site's row is inserted or
        // updated, keyed by host.
        String doc = TextUtils.join(",", hideList);
        try {
            android.database.sqlite.SQLiteDatabase db = DbAdsCmd.getInstance(ctx).getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("_doc", doc);
            if (DbUtil.getCount(db, "DbAdsCmd_table", null, "_host=?", new String[]{host}) == 0) {
                values.put("_host", host);
                DbUtil.insert(db, "DbAdsCmd_table", values);
            } else {
                DbUtil.update(db, "DbAdsCmd_table", values, "_host=?", new String[]{host});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the cached selectors with commas into a single style rule, escaping only single quotes
     * here. Returns null when there is nothing to hide for this key.
     */
    public final String getHideJs(String key) {
        List<String> list = hideCache.get(key);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return HIDE_HEAD + TextUtils.join(",", list).replace("'", "\\'") + HIDE_TAIL;
    }

    /* ----------------------------------------------------------------- memory */

    public final void clearData(Context context, boolean reload, boolean user) {
        // Drops cached results and the host set so both are rebuilt. Clearing loaded means
        // loadFilter no longer skips a list because its time is unchanged, and it no longer
        // rereads the other lists along with it.
        hideCache.clear();
        lastUrl = null;
        cleanHosts = null;
        if (reload && context != null) {
            if (mFilter != null) {
                mFilter.loaded.clear();
            }
            new WebCleanThread(this, context.getApplicationContext()).start();
        }
    }

    /**
     * Cancels a running scan and drops every cached result and the listener; the loaded lists stay
     * in place.
     */
    public final void flush() {
        resetState(true);
        hideCache.clear();
        listener = null;
    }
}
