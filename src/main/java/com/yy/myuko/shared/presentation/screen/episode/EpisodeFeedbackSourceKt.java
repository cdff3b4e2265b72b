package com.yy.myuko.shared.presentation.screen.episode;

import androidx.collection.a_2;

import app.util.view.CompatUtils;

import com.yy.myuko.shared.presentation.screen.feedback.FeedbackSourceKt;

import kotlin.text.StringsKt;

/** 影片详情页反馈来源。 */
public abstract class EpisodeFeedbackSourceKt {
    /**
     * Every part is optional. Null or blank inputs become null before they reach
     * buildFeedbackSource, and the page label is always passed first.
     */
    public static final String buildFilmDetailFeedbackSource(String videoTitle, String episodeTitle, Integer episodeIndex, String sourceName) {
        String titleLabel;
        String title;
        // A non-blank episode title wins over the index. An index of zero or below, or a null one,
        // leaves title null.
        if (episodeTitle != null && !StringsKt.isBlank(episodeTitle)) {
            title = episodeTitle;
        } else if (episodeIndex != null && episodeIndex.intValue() > 0) {
            title = a_2.k(episodeIndex.intValue(), "第", "集");
        } else {
            title = null;
        }
        if (videoTitle != null && !StringsKt.isBlank(videoTitle)) {
            // For example, a title X becomes 《X》.
            titleLabel = CompatUtils.concatThree("《", videoTitle, "》");
        } else {
            titleLabel = null;
        }
        String lineName = null;
        if (sourceName != null && !StringsKt.isBlank(sourceName)) {
            lineName = "线路：".concat(sourceName);
        }
        return FeedbackSourceKt.buildFeedbackSource("影片详情页", titleLabel, title, lineName);
    }
}
