/*
 * Declares the callbacks a track-queue fragment uses to report a chosen index or request playback.
 */
package com.plugin.apps.makemoneyonline;

import com.plugin.apps.makemoneyonline.classes.AllList;

import java.util.ArrayList;

public interface TrackInQueueFragmentComunicator {

    public void getTrackIndex(int index);
    public void LoadTrackAndPlay(int index, ArrayList<AllList> alDetails, Boolean bYoutube);
    
}
