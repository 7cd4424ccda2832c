/*
 * Runs one hide-rule pass over a page's body HTML on a worker thread and reports the outcome to
 * WebClean's listener. It takes the pending request (URL, key, flag, HTML) from the view and
 * clears it. Unless cleaning is off or busy, it walks each element position from getPosList. For
 * each element it tries class rules, then id rules, then expression rules, and stops at the first
 * rule found. Matches become hide rules through addHide, while a "no_ads" match ends the element
 * without one. The current element is carried in shared WebClean fields (posList, curTag,
 * curClass, curId, the caches), and setting isCanceled or clearing posList stops the pass without
 * caching the key.
 */
package com.mycompany.app.web;

import android.text.TextUtils;

import com.mycompany.app.main.MainUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Worker thread started once per received HTML string; everything it reads comes from the view's
 * clean fields and the shared WebClean instance, not from constructor arguments.
 */
class WebNestView$16$1$1 extends Thread {
	/**
	 * Only used to reach the view through task.view.
	 */
	public final WebNestView$16$1 callback;

	public WebNestView$16$1$1(WebNestView$16$1 webNestView$16$1) {
        super();
        this.callback = webNestView$16$1;
	}

	/**
	 * The result is delivered only through clean.listener.onCleaned, and only when the page counts
	 * as checked; each early return before that skips the callback and the final resetState.
	 */
	@Override	
	public final void run() {
        WebNestView view = this.callback.task.view;
        String url = view.cleanUrl;
        String key = view.cleanKey;
        boolean flag = view.cleanFlag;
        String html = view.cleanHtml;
        // The request is copied to locals and cleared at once, so a new request written to the
        // view afterwards does not change the values this pass works on.
        view.cleanUrl = null;
        view.cleanKey = null;
        view.cleanFlag = false;
        view.cleanHtml = null;
        WebClean clean = WebClean.getInstance();
        // A null HTML string ends the thread with the request already cleared and no listener
        // call.
        if (html == null) {
            return;
        }
        // Nothing runs when cleaning or hiding is switched off, or while isBusy is set.
        if (!clean.enabled || !clean.hideEnabled || clean.isBusy) {
            return;
        }
        String body = MainUtil.getJsValue(html);
        if (TextUtils.isEmpty(body)) {
            return;
        }
        // resetState(false) runs before the pass fills posList and the current-element fields, and
        // again after it.
        clean.resetState(false);
        boolean checked = false;
        int length = body.length();
        // body is non-empty here, so the length test always passes; an empty key skips parsing and
        // leaves checked false.
        if (length != 0 && !TextUtils.isEmpty(key)) {
            // A key already in the cache counts as checked without parsing, so the listener is
            // still called with a mode.
            if (clean.isCached(key)) {
                checked = true;
            } else {
                try {
                    // posList is stored on the shared instance, and the pass treats it becoming
                    // null, like isCanceled, as a signal to stop.
                    ArrayList list = clean.getPosList(length, body);
                    clean.posList = list;
                    if (!clean.isCanceled && list != null) {
                        // curUrl records the key this pass is working on.
                        clean.curUrl = key;
                        // set when parsing is cancelled before every element was checked
                        boolean stopped = false;
                        Iterator iterator = list.iterator();
                        items:
                        while (iterator.hasNext()) {
                            WebClean.PosItem item = (WebClean.PosItem) iterator.next();
                            // This check runs before each element and again before each rule
                            // lookup; stopping at any of these points leaves stopped true, which
                            // skips putCache and applyResult.
                            if (clean.isCanceled || clean.posList == null) {
                                stopped = true;
                                break;
                            }
                            if (item == null) {
                                continue;
                            }
                            // start and end bound the element's text in body, and every attribute
                            // search below is limited to that range by indexOfRange.
                            int start = item.start;
                            int end = item.end;
                            // curTag is cleared for each element and is only computed by getTag
                            // when some rule list needs it.
                            clean.curTag = null;

                            // value of the element's class attribute
                            String className = null;
                            // Example with start 0 on <div class="ad">: class=" is found at 5, the
                            // value starts at 5 + 7 = 12 and the closing quote is at 14, so
                            // className is ad. A match exactly at start, a value running to end,
                            // or an empty value leaves className null.
                            int classPos = MainUtil.indexOfRange(body, start, end, "class=\"");
                            if (classPos > start) {
                                classPos += 7;
                                if (classPos < end) {
                                    int classEnd = MainUtil.indexOfRange(body, classPos, end, "\"");
                                    if (classEnd > classPos && classEnd < end) {
                                        className = body.substring(classPos, classEnd);
                                    }
                                }
                            }
                            clean.curClass = className;
                            boolean tagSet = false;
                            // classList remembers class values already tried, so a value seen on
                            // an earlier element skips the class rules and goes on to the id
                            // checks.
                            if (!TextUtils.isEmpty(className)) {
                                boolean added;
                                ArrayList classList = clean.classList;
                                if (classList == null) {
                                    clean.classList = new ArrayList<>();
                                    clean.classList.add(clean.curClass);
                                    added = true;
                                } else if (classList.contains(clean.curClass)) {
                                    added = false;
                                } else {
                                    clean.classList.add(clean.curClass);
                                    added = true;
                                }
                                if (added) {
                                    // Exact class rules are tried before partial ones; any
                                    // non-empty result ends this element with continue, so no id
                                    // or expression rules are tried for it.
                                    List exactList = clean.classExactList;
                                    if (exactList != null && !exactList.isEmpty()) {
                                        if (clean.isCanceled || clean.posList == null) {
                                            stopped = true;
                                            break;
                                        }
                                        // getTag is computed at most once per element; tagSet
                                        // records that, so later rule groups reuse curTag.
                                        clean.curTag = WebClean.getTag(start, end, body);
                                        tagSet = true;
                                        String rule = clean.findClassExact();
                                        if (!TextUtils.isEmpty(rule)) {
                                            // A no_ads result ends the element like a match, but
                                            // no hide rule is added.
                                            if (!"no_ads".equals(rule)) {
                                                clean.addHide(key, rule, flag);
                                            }
                                            continue;
                                        }
                                    }
                                    List partList = clean.classPartList;
                                    if (partList != null && !partList.isEmpty()) {
                                        if (clean.isCanceled || clean.posList == null) {
                                            stopped = true;
                                            break;
                                        }
                                        if (!tagSet) {
                                            clean.curTag = WebClean.getTag(start, end, body);
                                            tagSet = true;
                                        }
                                        String rule = clean.findClassPart();
                                        if (!TextUtils.isEmpty(rule)) {
                                            if (!"no_ads".equals(rule)) {
                                                clean.addHide(key, rule, flag);
                                            }
                                            continue;
                                        }
                                    }
                                }
                            }

                            // value of the element's id attribute
                            String idName = null;
                            // Same extraction as for class, with id=" of length 4: for <a
                            // id="top"> at start 0, id=" is at 3, the value runs from 7 to the
                            // quote at 10, giving top.
                            int idPos = MainUtil.indexOfRange(body, start, end, "id=\"");
                            if (idPos > start) {
                                idPos += 4;
                                if (idPos < end) {
                                    int idEnd = MainUtil.indexOfRange(body, idPos, end, "\"");
                                    if (idEnd > idPos && idEnd < end) {
                                        idName = body.substring(idPos, idEnd);
                                    }
                                }
                            }
                            clean.curId = idName;
                            // idList plays the same role for id values as classList does for
                            // classes; exact id rules run before partial ones, and a non-empty
                            // result ends the element.
                            if (!TextUtils.isEmpty(idName)) {
                                boolean added;
                                ArrayList idList = clean.idList;
                                if (idList == null) {
                                    clean.idList = new ArrayList<>();
                                    clean.idList.add(clean.curId);
                                    added = true;
                                } else if (idList.contains(clean.curId)) {
                                    added = false;
                                } else {
                                    clean.idList.add(clean.curId);
                                    added = true;
                                }
                                if (added) {
                                    List exactList = clean.idExactList;
                                    if (exactList != null && !exactList.isEmpty()) {
                                        if (clean.isCanceled || clean.posList == null) {
                                            stopped = true;
                                            break;
                                        }
                                        if (!tagSet) {
                                            clean.curTag = WebClean.getTag(start, end, body);
                                            tagSet = true;
                                        }
                                        String rule = clean.findIdExact();
                                        if (!TextUtils.isEmpty(rule)) {
                                            if (!"no_ads".equals(rule)) {
                                                clean.addHide(key, rule, flag);
                                            }
                                            continue;
                                        }
                                    }
                                    List partList = clean.idPartList;
                                    if (partList != null && !partList.isEmpty()) {
                                        if (clean.isCanceled || clean.posList == null) {
                                            stopped = true;
                                            break;
                                        }
                                        if (!tagSet) {
                                            clean.curTag = WebClean.getTag(start, end, body);
                                            tagSet = true;
                                        }
                                        String rule = clean.findIdPart();
                                        if (!TextUtils.isEmpty(rule)) {
                                            if (!"no_ads".equals(rule)) {
                                                clean.addHide(key, rule, flag);
                                            }
                                            continue;
                                        }
                                    }
                                }
                            }

                            // Expression rules run only when no class or id rule ended the
                            // element, and they run whether or not the class or id value was new.
                            List expList = clean.expList;
                            if (expList != null && !expList.isEmpty()) {
                                if (clean.isCanceled || clean.posList == null) {
                                    stopped = true;
                                    break;
                                }
                                // tagSet is not updated here because nothing after this point
                                // reads it.
                                if (!tagSet) {
                                    clean.curTag = WebClean.getTag(start, end, body);
                                }
                                Iterator expIterator = clean.expList.iterator();
                                while (expIterator.hasNext()) {
                                    WebClean.ExpItem expItem = (WebClean.ExpItem) expIterator.next();
                                    // A cancellation at this point uses the labelled break to
                                    // leave both loops at once.
                                    if (clean.isCanceled || clean.posList == null) {
                                        stopped = true;
                                        break items;
                                    }
                                    if (expItem == null) {
                                        continue;
                                    }
                                    // Items whose first key is empty are skipped without building
                                    // anything.
                                    String firstKey = clean.getFirstKey(expItem);
                                    if (TextUtils.isEmpty(firstKey)) {
                                        continue;
                                    }
                                    // The first part is built from the item's first type and tail;
                                    // a null result skips the item.
                                    StringBuilder builder = clean.buildRule(start, end, expItem.firstType,
                                            body, firstKey, expItem.firstTail);
                                    if (clean.isCanceled || clean.posList == null) {
                                        stopped = true;
                                        break items;
                                    }
                                    if (builder == null) {
                                        continue;
                                    }
                                    StringBuilder secondBuilder = null;
                                    // A second part is built only when secondKey is set, and if
                                    // that build returns null, the whole item is skipped.
                                    if (!TextUtils.isEmpty(expItem.secondKey)) {
                                        secondBuilder = clean.buildRule(start, end, expItem.secondType,
                                                body, expItem.secondKey, expItem.secondTail);
                                        if (clean.isCanceled || clean.posList == null) {
                                            stopped = true;
                                            break items;
                                        }
                                        if (secondBuilder == null) {
                                            continue;
                                        }
                                    }
                                    // The rule is the prefix, then the first part, then the second
                                    // part: prefix p, first a and second b give pab.
                                    if (!TextUtils.isEmpty(expItem.prefix)) {
                                        builder.insert(0, expItem.prefix);
                                    }
                                    if (secondBuilder != null) {
                                        builder.append(secondBuilder);
                                    }
                                    String rule = builder.toString();
                                    if (TextUtils.isEmpty(rule)) {
                                        continue;
                                    }
                                    clean.addHide(key, rule, flag);
                                    // one rule per element is enough
                                    break;
                                }
                                // firstCache and secondCache are cleared after each element's
                                // expression rules, whether or not an item matched.
                                clean.firstCache = null;
                                clean.secondCache = null;
                            }
                        }
                        // Only a pass that reached the end of posList caches the key, applies the
                        // collected hides for url and key, and counts as checked.
                        if (!stopped) {
                            clean.putCache(key);
                            clean.applyResult(url, key);
                            checked = true;
                        }
                    }
                } catch (Exception e) {
                    // An exception anywhere in the pass is logged and leaves checked false, which
                    // skips the listener call.
                    e.printStackTrace();
                }
            }
        }
        // 1: new page, 2: same page with hide rules, 0: otherwise
        int mode = 0;
        // When flag is set, the mode stays 0. Otherwise a key that differs from lastUrl gives 1
        // and becomes the new lastUrl, and a repeat of lastUrl gives 2 only when hideList has
        // entries. For example, key A followed by A again with two hides gives mode 1, then mode
        // 2.
        if (checked && !flag) {
            try {
                if (!key.equals(clean.lastUrl)) {
                    clean.lastUrl = key;
                    mode = 1;
                } else {
                    ArrayList hideList = clean.hideList;
                    if (hideList != null && !hideList.isEmpty()) {
                        mode = 2;
                    }
                }
            } catch (Exception e3) {
                // A failure while choosing the mode falls back to 0, but the listener is still
                // notified.
                e3.printStackTrace();
                mode = 0;
            }
        }
        // Shared state is reset before the listener is called.
        clean.resetState(false);
        if (checked) {
            WebClean.WebCleanListener webCleanListener = clean.listener;
            if (webCleanListener != null) {
                webCleanListener.onCleaned(mode, url, key);
            }
        }
	}
}
