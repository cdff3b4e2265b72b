/*
 * Adds a splash component for existing users to the dynamic layout system. It defines a type key,
 * registers a leaf component for it, and provides a builder that places nodes of that type in a
 * layout tree. When rendered, the component provides its properties to child composables. It then
 * reads the "existingUser" state flow from LocalBindsValue and passes the current value to the
 * SplashExistingUser composable overload.
 */
package com.yy.myuko.shared.presentation.screen.splash.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.componentTypeAny
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentProperties
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.DynamicComponent
import com.yy.myuko.feature.dynamiclayout.models.currentNode
import com.yy.myuko.feature.dynamiclayout.models.propertiesJson
import com.yy.myuko.feature.dynamiclayout.support.BindsValue
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.shared.presentation.screen.splash.SplashConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlin.reflect.KClass

/**
 * The registration and the builder both use this type key, so nodes built here resolve to the
 * component registered below.
 */
val ComponentTypes.SplashExistingUser by componentTypeAny()

// Registers a leaf component that renders the existing-user splash from the "existingUser" bound value.
fun ComponentRegistry.SplashExistingUser() {
    +object : DynamicComponent<ComponentProperties> {
        override val type = ComponentTypes.SplashExistingUser
        override val category = ComponentCategory.Leaf
        override val descriptor: ComponentDescriptor? = null
        override val propertyType: KClass<ComponentProperties> = ComponentProperties::class

        // Decodes the node's JSON properties, re-decoding only when they change.
        @Composable
        private fun rememberProperties(): ComponentProperties {
            val properties: JsonObject = currentNode.properties
            return if (propertyType == ComponentProperties::class) {
                ComponentProperties.Companion as ComponentProperties
            } else {
                remember(properties) {
                    propertiesJson.decodeFromJsonElement<ComponentProperties>(properties)
                }
            }
        }

        override val properties: ComponentProperties
            // Properties already provided by an enclosing LocalProperties win, and decoding is
            // only the fallback.
            @Composable get() = LocalProperties.current as? ComponentProperties ?: rememberProperties()

        @Composable
        override fun Render() {
            val properties = rememberProperties()
            // Provides the properties so that descendants reading `properties` receive this
            // instance.
            CompositionLocalProvider(LocalProperties provides properties) {
                val bindsValue: BindsValue = LocalBindsValue.current
                // The key is a constant, so the lookup runs once per composition and a later
                // change of bindsValue is not picked up.
                val flow = remember("existingUser") {
                    bindsValue.valueStates["existingUser"] as MutableStateFlow<*>?
                } ?: error("No value found for key: existingUser")
                // Each emission of the flow triggers recomposition with the new value.
                val state = flow.collectAsState()
                val value = remember("existingUser") { derivedStateOf { state.value } }.value
                // A null value throws NullPointerException, and a value of any other type throws
                // ClassCastException.
                SplashExistingUser(value!! as SplashConfig.ExistingUserSplash)
            }
        }
    }
}

/**
 * id may be null, and content defaults to no children.
 */
fun ComponentBuilder.SplashExistingUser(
    id: String? = null,
    content: ComponentSpace.() -> Unit = {},
): ComponentNode = ComponentBuilder(ComponentTypes.SplashExistingUser, id, content)
