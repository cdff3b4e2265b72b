/*
 * Loads the downloaded episodes of one video, turns them into display rows, and runs an edit mode
 * in which rows can be selected and deleted. Each incoming action is routed through the
 * actionHandlers map filled in init, keyed by the action's class. Screen data changes only through
 * updateState with the state extension functions below, each returning a copy. Navigation,
 * messages and the delete dialog go out as one-off effects through poseEffect. Deleting takes two
 * actions: RequestDelete only asks for the confirm dialog, and ConfirmDelete then deletes whatever
 * is selected at that moment.
 */
package com.yy.myuko.shared.presentation.screen.download

import com.yy.myuko.core.io.FileSize.Companion.bytes
import com.yy.myuko.core.ui.foundation.viewmodel.AbsMviViewModel
import com.yy.myuko.shared.domain.cache.model.DownloadedEpisode
import com.yy.myuko.shared.domain.cache.model.DownloadedEpisodeDetails
import com.yy.myuko.shared.domain.cache.usecase.DeleteDownloadedEpisodesUseCase
import com.yy.myuko.shared.domain.cache.usecase.LoadDownloadedEpisodeDetailsUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The suppression covers the casts in init: each handler is typed on one action subclass and
 * widened to a handler of the base action type, and only its class key keeps it paired with the
 * right subclass.
 */
@Suppress("UNCHECKED_CAST")
class DownloadedEpisodeDetailViewModel : AbsMviViewModel<DownloadedEpisodeDetailState, DownloadedEpisodeDetailAction, DownloadedEpisodeDetailEffect>(), KoinComponent {

    /**
     * Both use cases are resolved through Koin's inject delegate, which looks them up lazily on
     * first access rather than at construction.
     */
    private val loadDownloadedEpisodeDetailsUseCase: LoadDownloadedEpisodeDetailsUseCase by inject()
    private val deleteDownloadedEpisodesUseCase: DeleteDownloadedEpisodesUseCase by inject()

    override val initialState: DownloadedEpisodeDetailState = DownloadedEpisodeDetailState()

    init {
        // Each action class is mapped to the handler that processes it.
        val loadDataHandler: suspend (DownloadedEpisodeDetailAction.LoadData) -> Unit = {
            loadData(it.videoId)
        }
        // The key is the action's KClass, so a second registration under the same class would
        // replace the first handler.
        actionHandlers[DownloadedEpisodeDetailAction.LoadData::class] =
            loadDataHandler as suspend (DownloadedEpisodeDetailAction) -> Unit

        val playEpisodeHandler: suspend (DownloadedEpisodeDetailAction.PlayEpisode) -> Unit = {
            poseEffect(DownloadedEpisodeDetailEffect.NavigateToPlayer(it.partId, it.videoId, it.episodeNum, it.playerCode, it.quality))
        }
        actionHandlers[DownloadedEpisodeDetailAction.PlayEpisode::class] =
            playEpisodeHandler as suspend (DownloadedEpisodeDetailAction) -> Unit

        val enterEditModeHandler: suspend (DownloadedEpisodeDetailAction.EnterEditMode) -> Unit = {
            updateState { enterEditModeState() }
        }
        actionHandlers[DownloadedEpisodeDetailAction.EnterEditMode::class] =
            enterEditModeHandler as suspend (DownloadedEpisodeDetailAction) -> Unit

        val exitEditModeHandler: suspend (DownloadedEpisodeDetailAction.ExitEditMode) -> Unit = {
            updateState { exitEditModeState() }
        }
        actionHandlers[DownloadedEpisodeDetailAction.ExitEditMode::class] =
            exitEditModeHandler as suspend (DownloadedEpisodeDetailAction) -> Unit

        val toggleEpisodeSelectionHandler: suspend (DownloadedEpisodeDetailAction.ToggleEpisodeSelection) -> Unit = { action ->
            updateState { toggleEpisodeSelectionState(action) }
        }
        actionHandlers[DownloadedEpisodeDetailAction.ToggleEpisodeSelection::class] =
            toggleEpisodeSelectionHandler as suspend (DownloadedEpisodeDetailAction) -> Unit

        val toggleSelectAllHandler: suspend (DownloadedEpisodeDetailAction.ToggleSelectAll) -> Unit = {
            updateState { toggleSelectAllState() }
        }
        actionHandlers[DownloadedEpisodeDetailAction.ToggleSelectAll::class] =
            toggleSelectAllHandler as suspend (DownloadedEpisodeDetailAction) -> Unit

        val requestDeleteHandler: suspend (DownloadedEpisodeDetailAction.RequestDelete) -> Unit = {
            poseEffect(DownloadedEpisodeDetailEffect.ShowDeleteConfirmDialog)
        }
        actionHandlers[DownloadedEpisodeDetailAction.RequestDelete::class] =
            requestDeleteHandler as suspend (DownloadedEpisodeDetailAction) -> Unit

        val confirmDeleteHandler: suspend (DownloadedEpisodeDetailAction.ConfirmDelete) -> Unit = {
            val idsToDelete = state.value.selectedEpisodeIds
            deleteDownloadedEpisodesUseCase(idsToDelete)
            updateState { deleteEpisodesState(idsToDelete) }
        }
        actionHandlers[DownloadedEpisodeDetailAction.ConfirmDelete::class] =
            confirmDeleteHandler as suspend (DownloadedEpisodeDetailAction) -> Unit

        val navigateToDownloadSelectHandler: suspend (DownloadedEpisodeDetailAction.NavigateToDownloadSelect) -> Unit = {
            poseEffect(DownloadedEpisodeDetailEffect.NavigateToDownloadSelect)
        }
        actionHandlers[DownloadedEpisodeDetailAction.NavigateToDownloadSelect::class] =
            navigateToDownloadSelectHandler as suspend (DownloadedEpisodeDetailAction) -> Unit
    }

    /**
     * The result is folded as an either: the left branch clears loading and shows the error's
     * message, while the right branch replaces the screen data with the loaded details.
     */
    private suspend fun loadData(videoId: Long) {
        loadDownloadedEpisodeDetailsUseCase(videoId).fold(
            ifLeft = { error ->
                updateState { copy(isLoading = false) }
                poseEffect(DownloadedEpisodeDetailEffect.ShowMessage(error.message))
            },
            ifRight = { details ->
                updateState { buildLoadedState(details) }
            }
        )
    }

    /**
     * The file size text comes from the bytes extension's toString on the downloaded byte count.
     * Every row gets the video's cover, since entries carry none of their own.
     */
    private fun toUi(episode: DownloadedEpisode, coverUrl: String): DownloadedEpisodeUi {
        return DownloadedEpisodeUi(
            partId = episode.entry.partId,
            videoId = episode.entry.videoId,
            episodeNum = episode.entry.episodeNum,
            episodeName = episode.entry.episodeName,
            quality = episode.entry.quality.code,
            playerCode = episode.entry.playerCode,
            fileSizeText = episode.entry.downloadedBytes.bytes.toString(),
            watchStatus = episode.progress,
            coverUrl = coverUrl
        )
    }

    /**
     * The episode list is replaced wholesale. Edit mode and selection are kept, so a reload during
     * editing can leave selected ids whose rows are gone.
     */
    private fun DownloadedEpisodeDetailState.buildLoadedState(details: DownloadedEpisodeDetails): DownloadedEpisodeDetailState =
        copy(
            videoId = details.videoId,
            videoTitle = details.videoTitle,
            coverUrl = details.coverUrl,
            episodes = details.episodes.map { toUi(it, details.coverUrl) },
            isLoading = false
        )

    /**
     * Both entering and leaving edit mode clear the selection, so picks never carry over between
     * edit sessions.
     */
    private fun DownloadedEpisodeDetailState.enterEditModeState(): DownloadedEpisodeDetailState =
        copy(isEditing = true, selectedEpisodeIds = emptySet())

    private fun DownloadedEpisodeDetailState.exitEditModeState(): DownloadedEpisodeDetailState =
        copy(isEditing = false, selectedEpisodeIds = emptySet())

    /**
     * Selection is keyed by partId. With {3, 5} selected, toggling 5 gives {3}, and toggling 7
     * gives {3, 5, 7}.
     */
    private fun DownloadedEpisodeDetailState.toggleEpisodeSelectionState(action: DownloadedEpisodeDetailAction.ToggleEpisodeSelection): DownloadedEpisodeDetailState {
        val newSelected = if (action.partId in selectedEpisodeIds) {
            selectedEpisodeIds - action.partId
        } else {
            selectedEpisodeIds + action.partId
        }
        return copy(selectedEpisodeIds = newSelected)
    }

    /**
     * If isAllSelected holds, everything is cleared. Otherwise every row's partId is selected:
     * with four rows and two picked, all four end up selected.
     */
    private fun DownloadedEpisodeDetailState.toggleSelectAllState(): DownloadedEpisodeDetailState =
        copy(
            selectedEpisodeIds = if (isAllSelected) {
                emptySet()
            } else {
                episodes.map { it.partId }.toSet()
            }
        )

    /**
     * Deleted rows are removed locally without reloading, and the selection is cleared while edit
     * mode stays on. With rows {1, 2, 3} and {2} deleted, rows {1, 3} remain.
     */
    private fun DownloadedEpisodeDetailState.deleteEpisodesState(idsToDelete: Set<Long>): DownloadedEpisodeDetailState =
        copy(
            episodes = episodes.filter { it.partId !in idsToDelete },
            selectedEpisodeIds = emptySet()
        )
}
