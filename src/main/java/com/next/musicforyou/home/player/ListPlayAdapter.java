package com.next.musicforyou.home.player;

import android.content.Context;

import com.next.musicforyou.home.search.SearchAdapter;

/**
 * The song rows of a playlist: the same rows as the search results (SearchAdapter), on
 * item_music_details, where a tap plays that index of the player's queue.
 */
public class ListPlayAdapter extends SearchAdapter {

    public ListPlayAdapter(Context context) {
        super(context);
    }
}
