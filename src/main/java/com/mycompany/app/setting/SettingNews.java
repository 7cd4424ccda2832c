/*
 * Shows the news settings for the quick access page: a show switch, a language picked from
 * R.array.news_lang and a topic from TOPICS. Each choice is written to PrefZtwo and saved with
 * PrefSet, and then only its own row is refreshed. Language and topic are stored as indexes, and
 * both readers clamp them before use, so a stale saved index falls back to the first entry instead
 * of throwing.
 */
package com.mycompany.app.setting;

import android.os.Bundle;

import com.mycompany.app.pref.PrefSet;
import com.mycompany.app.pref.PrefZtwo;
import com.mycompany.app.soulbrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * News on the quick access page: shown or not, its language (R.array.news_lang) and topic.
 */
public class SettingNews extends SettingActivity {

    /**
     * Index i is the saved newsTopic value and the label shown for that topic.
     */
    public static final int[] TOPICS = {R.string.news_topic_headline, R.string.news_topic_world,
            R.string.news_topic_nation, R.string.news_topic_business, R.string.news_topic_tech,
            R.string.news_topic_enter, R.string.news_topic_sports, R.string.news_topic_science,
            R.string.news_topic_health};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMainView(R.layout.setting_list, R.string.news_title);
        initSettingList((holder, id, checked, progress) -> {
            switch (id) {
                case 1:
                    PrefZtwo.mQuickNews = checked;
                    PrefSet.saveBoolean(16, context, "mQuickNews", checked);
                    break;
                case 2:
                    // The current newsLang is passed as the selection, and the callback gets back
                    // an index into the same string array.
                    showChoices(holder == null ? null : holder.itemView, getResources().getStringArray(R.array.news_lang),
                            PrefZtwo.newsLang, index -> {
                                PrefZtwo.newsLang = index;
                                PrefSet.saveInt(context, 16, index, "mNewsLang2");
                                // The row text is re-read through getLangText, so it shows the
                                // clamped language rather than trusting the raw index.
                                listAdapter.setValueText(2, getLangText());
                            });
                    break;
                case 3:
                    showChoices(holder == null ? null : holder.itemView, getTitles(TOPICS), PrefZtwo.newsTopic, index -> {
                        PrefZtwo.newsTopic = index;
                        PrefSet.saveInt(context, 16, index, "mNewsTopic");
                        listAdapter.setValueRes(3, TOPICS[index]);
                    });
                    break;
            }
        });
    }

    /**
     * Falls back to entry 0 when newsLang is negative or past the end of the array; for example, a
     * saved 7 with five languages shows the first language.
     */
    public final String getLangText() {
        String[] langs = getResources().getStringArray(R.array.news_lang);
        return langs[PrefZtwo.newsLang >= 0 && PrefZtwo.newsLang < langs.length ? PrefZtwo.newsLang : 0];
    }

    @Override
    public final List<SettingListAdapter.SettingItem> buildSettingItems() {
        // Same clamp as getLangText: a saved topic of 12 against nine TOPICS shows the first
        // topic.
        int topic = PrefZtwo.newsTopic >= 0 && PrefZtwo.newsTopic < TOPICS.length ? PrefZtwo.newsTopic : 0;
        List<SettingListAdapter.SettingItem> items = new ArrayList<>();
        items.add(new SettingListAdapter.SettingItem(0, true));
        items.add(new SettingListAdapter.SettingItem(1, R.string.news_title, 0, 1, PrefZtwo.mQuickNews, true));
        items.add(new SettingListAdapter.SettingItem(2, R.string.news_lang, getLangText(), 0, 0));
        items.add(new SettingListAdapter.SettingItem(3, R.string.news_topic, TOPICS[topic], 0, 2));
        items.add(new SettingListAdapter.SettingItem(4, false));
        return items;
    }
}
