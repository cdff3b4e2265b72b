/*
 * Two-valued enum separating CollectedCandidate from Ordinary video style tag sources.
 */
package com.yy.myuko.shared.domain.video.model;

public enum VideoStyleTagSource {
    CollectedCandidate,
    Ordinary
}
