/*
 * Maps an integer index to one static no-argument call and returns whatever that call produces,
 * covering thirty distinct targets. These include gesture-state initialisers, a SwipeSeekerState
 * factory, serializer getters on download and video API models, and members of EpisodeContentKt
 * and MovablePlayerWrapperKt. Only the index is stored, and no result is kept, so every invocation
 * calls the target again.
 */
package velvinia;

import coil3.disk.UtilsKt;

import com.yy.myuko.feature.videoplayer.ui.gesture.PlayerGestureHostKt;
import com.yy.myuko.feature.videoplayer.ui.gesture.SwipeSeekerState;
import com.yy.myuko.shared.data.download.model.BatchOrderApiData;
import com.yy.myuko.shared.data.download.model.BatchOrderRequest;
import com.yy.myuko.shared.data.download.model.CacheListApiData;
import com.yy.myuko.shared.data.download.model.DownloadEpisodesApiData;
import com.yy.myuko.shared.data.download.model.DownloadResolveApiData;
import com.yy.myuko.shared.data.download.model.VideoIdMappingApiData;
import com.yy.myuko.shared.data.download.model.VideoIdMappingRequest;
import com.yy.myuko.shared.data.video.model.VideoInfoApiItem;
import com.yy.myuko.shared.presentation.screen.episode.widget.EpisodeContentKt;
import com.yy.myuko.shared.presentation.screen.episode.widget.MovablePlayerWrapperKt;

import kotlin.jvm.functions.Function0;

public final class StaticCallZeroArgAdapter implements Function0 {
    public final int index;

    public StaticCallZeroArgAdapter(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke() {
        // Index 29, and any value outside 0 to 28, falls through to the default branch.
        switch (this.index) {
            case 0:
                return UtilsKt.a();
            case 1:
                // Indices 1 to 5 each call a separate initializer on PlayerGestureHostKt, first
                // through fifth in order.
                return PlayerGestureHostKt.initFirstGestureState();
            case 2:
                return PlayerGestureHostKt.initSecondGestureState();
            case 3:
                return PlayerGestureHostKt.initThirdGestureState();
            case 4:
                return PlayerGestureHostKt.initFourthGestureState();
            case 5:
                return PlayerGestureHostKt.initFifthGestureState();
            case 6:
                return SwipeSeekerState.Companion.create();
            case 7:
                // Indices 7 to 16 fetch serializers from the download and video API model classes.
                // BatchOrderRequest maps index 8 to its second serializer and index 9 to its
                // first.
                return BatchOrderApiData.createEpisodesSerializer();
            case 8:
                return BatchOrderRequest.createSecondSerializer();
            case 9:
                return BatchOrderRequest.createFirstSerializer();
            case 10:
                return CacheListApiData.createListSerializer();
            case 11:
                return DownloadEpisodesApiData.episodesListSerializer();
            case 12:
                return DownloadResolveApiData.headersSerializer();
            case 13:
                return VideoIdMappingApiData.itemsSerializer();
            case 14:
                return VideoIdMappingRequest.createMappingSerializer();
            case 15:
                return VideoInfoApiItem.serializerForTagList();
            case 16:
                return VideoInfoApiItem.serializerForPlayerList();
            case 17:
                // Index 17 returns the result of EpisodeContentKt.tabCount, and indices 18 to 25
                // return its eight onIdle members in turn.
                return EpisodeContentKt.tabCount();
            case 18:
                return EpisodeContentKt.onIdleDismiss();
            case 19:
                return EpisodeContentKt.onIdleHide();
            case 20:
                return EpisodeContentKt.onIdleBack();
            case 21:
                return EpisodeContentKt.onIdleAction();
            case 22:
                return EpisodeContentKt.onIdleClose();
            case 23:
                return EpisodeContentKt.onIdleTap();
            case 24:
                return EpisodeContentKt.onIdleSwipe();
            case 25:
                return EpisodeContentKt.onIdleDone();
            case 26:
                // Indices 26 to 28 and the default branch return MovablePlayerWrapperKt members.
                return MovablePlayerWrapperKt.doNothingOnStart();
            case 27:
                return MovablePlayerWrapperKt.doNothingOnClick();
            case 28:
                return MovablePlayerWrapperKt.doNothing();
            default:
                return MovablePlayerWrapperKt.doNothingOnDismiss();
        }
    }
}
