/*
 * Adapts a RoomProperties value into a two-argument Kotlin function that takes a Koin Scope and a
 * ParametersHolder, so one class can back two provider definitions. The selector fixed at
 * construction decides which RoomAutoConfigurationKt provider receives the stored properties along
 * with the incoming scope and parameters.
 */
package di.room;

import com.yy.myuko.component.room.RoomAutoConfigurationKt;
import com.yy.myuko.component.room.RoomProperties;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class RoomModuleLambda implements Function2 {
    public final RoomProperties properties;
    /**
     * Chooses the provider: 0 yields provideRoomDatabase, and any other value yields
     * provideRoomDatabaseFactory.
     */
    public final int selector;

    public RoomModuleLambda(RoomProperties roomProperties, int i) {
        this.selector = i;
        this.properties = roomProperties;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.selector;
        RoomProperties roomProperties = this.properties;
        // Argument order is scope first, parameters second. Arguments of other types throw
        // ClassCastException here, before either provider runs.
        Scope scope = (Scope) obj;
        ParametersHolder parameters = (ParametersHolder) obj2;
        switch (i) {
            case 0:
                return RoomAutoConfigurationKt.provideRoomDatabase(roomProperties, scope, parameters);
            default:
                return RoomAutoConfigurationKt.provideRoomDatabaseFactory(roomProperties, scope, parameters);
        }
    }
}
