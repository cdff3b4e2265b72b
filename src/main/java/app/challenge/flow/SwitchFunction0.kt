/*
 * Adapts a single captured value into a zero-argument function whose target is picked by
 * switchArgument. The cases span Compose nodes, Room, OkHttp, media progress state and app view
 * models. invoke casts arg1 to the type the selected case needs and returns that call's result
 * unchanged. Selectors 0 to 28 each have their own case, and every other value, including negative
 * ones, falls to the final OkHttp engine case.
 */
package app.challenge.flow

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.media3.ui.compose.state.ProgressStateWithTickCount
import androidx.media3.ui.compose.state.ProgressStateWithTickInterval
import androidx.navigation.NavBackStackEntry
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.room.coroutines.PassthroughConnectionPool
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import androidx.window.core.Version

import com.freeletics.flowredux2.FlowReduxStateMachine
import com.google.accompanist.drawablepainter.DrawablePainter
import com.yy.myuko.component.datastore.DataStoreFactory
import com.yy.myuko.shared.domain.challenge.ChallengeOverlay
import com.yy.myuko.shared.presentation.screen.bindingemail.BindEmailOverlay
import com.yy.myuko.shared.presentation.screen.calendar.CalendarState
import com.yy.myuko.shared.presentation.screen.calendar.CalendarViewModel
import com.yy.myuko.shared.presentation.screen.calendar.dayCount
import com.yy.myuko.shared.presentation.screen.membercenter.MemberCenterViewModel
import com.yy.myuko.shared.presentation.screen.msg.MsgCenterViewModel
import com.yy.myuko.shared.presentation.screen.msg.loadMsgCenter

import io.ktor.client.engine.okhttp.b
import io.ktor.http.content.OutgoingContent

import java.util.concurrent.Callable

import kotlin.jvm.internal.Ref

import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter

import okio.Path

/**
 * arg1 is untyped, so a selector that does not match the stored value only shows up at invoke
 * time, as a failed cast.
 */
class SwitchFunction0(val arg1: Any?, val switchArgument: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when(this.switchArgument) {
            0 -> ChallengeOverlay.initialState(arg1 as FlowReduxStateMachine<*, *>)
            1 -> TextAnnotatedStringNode.c(arg1 as TextAnnotatedStringNode)
            2 -> TextStringSimpleNode.b(arg1 as TextStringSimpleNode)
            3 -> AndroidRippleIndicationInstance.b(arg1 as AndroidRippleIndicationInstance)
            4 -> AndroidRippleNode.a(arg1 as AndroidRippleNode)
            5 -> SnapshotStateObserver.a(arg1 as SnapshotStateObserver)
            6 -> ComposeViewAdapter.i(arg1 as ComposeViewAdapter)
            7 -> ProgressStateWithTickCount.a(arg1 as ProgressStateWithTickCount)
            8 -> ProgressStateWithTickInterval.a(arg1 as ProgressStateWithTickInterval)
            9 -> NavBackStackEntry.a(arg1 as NavBackStackEntry)
            // Selectors 10 and 11 both call RoomDatabase but expect different holders: a Runnable
            // for 10 and a Callable for 11.
            10 -> RoomDatabase.d(arg1 as Runnable)
            11 -> RoomDatabase.b(arg1 as Callable<*>)
            12 -> SharedSQLiteStatement.a(arg1 as SharedSQLiteStatement)
            13 -> PassthroughConnectionPool.a(arg1 as PassthroughConnectionPool)
            // Selector 14 calls through the Companion and casts arg1 to the owner, not to a
            // controller.
            14 -> SavedStateRegistryController.Companion.a(arg1 as SavedStateRegistryOwner)
            15 -> FrameworkSQLiteOpenHelper.a(arg1 as FrameworkSQLiteOpenHelper)
            16 -> Version.a(arg1 as Version)
            17 -> BindEmailOverlay.overlayCallback(arg1 as BindEmailOverlay)
            18 -> MemberCenterViewModel.viewModelCallback(arg1 as MemberCenterViewModel)
            // Selector 19 casts arg1 to a Handshake, not to a ConnectPlan.
            19 -> ConnectPlan.b(arg1 as Handshake)
            // Selectors 20 and 24 call plain imported functions rather than members of a class.
            20 -> dayCount(arg1 as CalendarState)
            21 -> CalendarViewModel.viewModelCallback(arg1 as CalendarViewModel)
            22 -> Http2Connection.g(arg1 as Http2Connection)
            23 -> DrawablePainter.a(arg1 as DrawablePainter)
            24 -> loadMsgCenter(arg1 as MsgCenterViewModel)
            // Selectors 25 to 27 all call RealWebSocket, each with a different argument type: a
            // WebSocketWriter, an ObjectRef and the socket itself.
            25 -> RealWebSocket.a(arg1 as WebSocketWriter)
            26 -> RealWebSocket.c(arg1 as Ref.ObjectRef<*>)
            27 -> RealWebSocket.b(arg1 as RealWebSocket)
            // Selector 28 passes an okio Path to DataStoreFactory.producePath. The branch below
            // takes any selector above 28 or below 0 and casts arg1 to ReadChannelContent.
            28 -> DataStoreFactory.producePath(arg1 as Path)
            else -> { // 29
                // OkHttpEngineKt
                b(arg1 as OutgoingContent.ReadChannelContent)
            }
        }
    }
}
