/*
 * Defines the callbacks a list screen sends to its owner: taps on rows, actions on one or many
 * items, toolbar and menu commands, dialog and load events, and changes to select counts and
 * select mode. The owner subclasses it and overrides only the events it needs to handle.
 */
package com.mycompany.app.main;

import android.app.Dialog;
import android.view.View;

import com.mycompany.app.list.ListTask;

import java.util.List;

/**
 * Events of a list screen (MainListView, MainListView2) for its owner. Every event does nothing
 * unless the owner overrides it.
 */
public abstract class MainListListener {
    /**
     * A row was tapped: index is its child position.
     */
    public void onItemClick(int index, MainItem.ChildItem item, boolean longClick) {
    }

    /**
     * An item is to be opened another way: 3 new tab, 4 background tab, 5 new window.
     */
    public void onItemAction(int action, MainItem.ChildItem item) {
    }

    public void onItemOpenNew(MainItem.ChildItem item) {
    }

    public void onBookSelect(int action, MainItem.ChildItem item, boolean close) {
    }

    public void onShareItems(List<MainItem.ChildItem> items) {
    }

    public void onCheckedItems(List<MainItem.ChildItem> items) {
    }

    public void onCast(int index, List<MainItem.ChildItem> items) {
    }

    public void onBackClick() {
    }

    public void onTopClick() {
    }

    public void onAddClick() {
    }

    public void onAddMenu(View anchor) {
    }

    public void onItemAdd(boolean isFolder) {
    }

    public void onItemImport() {
    }

    public void onEditMode() {
    }

    public void onClearList() {
    }

    public void onBackup(boolean save) {
    }

    public void onSetting() {
    }

    public void onViewTypeChanged(int listType) {
    }

    public void onFindClose() {
    }

    public void onTabSelected(String path) {
    }

    public void onDialogShow(Dialog dialog) {
    }

    /**
     * Carries the ListTaskConfig of the finished load, the same type from which MainListAdapter's
     * constructor takes its lists, check arrays and counts.
     */
    public void onListLoaded(ListTask.ListTaskConfig config) {
    }

    public void onListChanged() {
    }

    public void onDataChanged() {
    }

    /**
     * Reports the select counts: how many rows are checked, how many rows there are, and whether
     * every row is checked.
     */
    public void onCountChanged(int checkCount, int totalCount, boolean allChecked) {
    }

    public void onSelectModeChanged(boolean selectMode, boolean animate) {
    }
}
