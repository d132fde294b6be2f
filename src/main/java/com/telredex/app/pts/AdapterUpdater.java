/*
 * Builds a WordListAdapter over the given words, stores it in topicList.scrollListener and sets
 * that same instance as the list's adapter.
 */
package com.telredex.app.pts;

import java.util.ArrayList;

class AdapterUpdater implements Runnable {
    final TopicFetchRunnable owner;
    private final ArrayList words;

    AdapterUpdater(TopicFetchRunnable owner, ArrayList words) {
        this.owner = owner;
        this.words = words;
    }

    @Override
    public void run() {

        owner.topicList.scrollListener = new WordListAdapter(owner.topicList, words);

        owner.topicList.setAdapter(owner.topicList.scrollListener);

    }
}
