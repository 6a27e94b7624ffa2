package com.dramerex.articletheme.controller.listener;

import com.dramerex.data.mine.response.MineFocusResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Helpers over the user's theme follows.
 */
public class ArtThemeUtils {

    /** the followed themes in order, each once (a theme followed twice counts once), without empty entries */
    public static List<MineFocusResponse> getMyFocusList(List<MineFocusResponse> focusList) {
        List<MineFocusResponse> mine = new ArrayList<>();
        if (focusList == null) {
            return mine;
        }
        Set<Integer> seen = new HashSet<>();
        for (MineFocusResponse focus : focusList) {
            if (focus != null && seen.add(focus.getRelationId())) {
                mine.add(focus);
            }
        }
        return mine;
    }
}
