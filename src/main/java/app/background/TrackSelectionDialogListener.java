/*
 * Handles a click in a dialog whose rows list audio track groups and then video track groups, with
 * one extra row in front of each list that is non-empty. The clicked position is mapped back to a
 * list and an index, the matching media TrackGroup is read, and an override is applied to the
 * activity's DefaultTrackSelector. Nothing happens when the selector is null or when the row is a
 * header or out of range.
 */
package app.background;

import android.content.DialogInterface;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import java.util.ArrayList;

import kotlin.Pair;

import pro.nortatix.mediaplayer.ui.PlayerActivity;

public final class TrackSelectionDialogListener implements DialogInterface.OnClickListener {
    public final ArrayList audioGroups;
    public final ArrayList videoGroups;
    public final PlayerActivity activity;

    public TrackSelectionDialogListener(ArrayList arrayList, ArrayList arrayList2, PlayerActivity playerActivity) {
        this.audioGroups = arrayList;
        this.videoGroups = arrayList2;
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ArrayList arrayList = audioGroups;
        ArrayList arrayList2 = videoGroups;
        PlayerActivity playerActivity = activity;
        // A non-empty list takes one extra row before its entries.
        int offset = arrayList.isEmpty() ? 0 : 1;
        int numAudio = arrayList.size() + offset;
        int firstVideoIndex = numAudio + (arrayList2.isEmpty() ? 0 : 1);
        if (offset <= which && which < numAudio) {
            int index = which - offset;
            TrackGroup trackGroup = ((Tracks.Group) ((Pair) arrayList.get(index)).getSecond()).getMediaTrackGroup();
            DefaultTrackSelector defaultTrackSelector = playerActivity.trackSelector;
            if (defaultTrackSelector != null) {
                defaultTrackSelector.setParameters(defaultTrackSelector.buildUponParameters()
                        .setOverrideForType(new TrackSelectionOverride(trackGroup, trackIndex(arrayList, index))).build());
            }
        } else if (firstVideoIndex <= which && which < arrayList2.size() + firstVideoIndex) {
            int videoIndex = which - firstVideoIndex;
            TrackGroup trackGroup = ((Tracks.Group) ((Pair) arrayList2.get(videoIndex)).getSecond()).getMediaTrackGroup();
            DefaultTrackSelector cs = playerActivity.trackSelector;
            if (cs != null) {
                cs.setParameters(cs.buildUponParameters().setOverrideForType(new TrackSelectionOverride(trackGroup, trackIndex(arrayList2, videoIndex))).build());
            }
        }
    }

    // A row's track index inside its group: the rows of one group follow each other in track order.
    private static int trackIndex(ArrayList rows, int row) {
        Object group = ((Pair) rows.get(row)).getSecond();
        int first = row;
        while (first > 0 && ((Pair) rows.get(first - 1)).getSecond() == group) {
            first--;
        }
        return row - first;
    }
}
