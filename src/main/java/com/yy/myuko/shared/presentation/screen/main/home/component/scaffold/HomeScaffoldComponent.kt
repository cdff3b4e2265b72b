package com.yy.myuko.shared.presentation.screen.main.home.component.scaffold

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember

import com.yy.myuko.feature.dynamiclayout.composer.ComponentBuilder
import com.yy.myuko.feature.dynamiclayout.composer.ComponentSpace
import com.yy.myuko.feature.dynamiclayout.composer.ComponentType
import com.yy.myuko.feature.dynamiclayout.composer.componentType
import com.yy.myuko.feature.dynamiclayout.composition.LocalBindsValue
import com.yy.myuko.feature.dynamiclayout.composition.LocalComponentNode
import com.yy.myuko.feature.dynamiclayout.composition.LocalEventRouter
import com.yy.myuko.feature.dynamiclayout.composition.DynamicLayoutProvider
import com.yy.myuko.feature.dynamiclayout.composition.RenderNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentCategory
import com.yy.myuko.feature.dynamiclayout.models.ComponentDescriptor
import com.yy.myuko.feature.dynamiclayout.models.ComponentGroup
import com.yy.myuko.feature.dynamiclayout.models.ComponentNode
import com.yy.myuko.feature.dynamiclayout.models.ComponentTypes
import com.yy.myuko.feature.dynamiclayout.models.buildDynamicComponent
import com.yy.myuko.feature.dynamiclayout.parser.strJsonParser
import com.yy.myuko.feature.dynamiclayout.support.ComponentRegistry
import com.yy.myuko.feature.dynamiclayout.support.rememberBindsValue
import com.yy.myuko.shared.presentation.screen.main.home.HomeAction
import com.yy.myuko.shared.presentation.screen.main.home.model.BannerUiModel
import com.yy.myuko.shared.presentation.screen.main.home.model.CategoryContentUiModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.encodeToJsonElement

/**
 * HomeScaffold Component
 *
 * HomeScreen의 최상위 레이아웃 컴포넌트
 *
 * Properties:
 * - contents: Map<String, ComponentNode> - 키별 콘텐츠
 * - backgroundBox: ComponentNode - 배경 박스 컴포넌트
 * - header: ComponentNode - 최상단 헤더 컴포넌트
 * - defaultContentItem: ComponentNode - 기본 콘텐츠
 *
 * 공통 기능:
 * - navPadding: BindsValue에서 가져온 내비게이션 영역 패딩
 * - onAction: EventRouter로 액션 전달
 */

// ========================================
// Component Type 정의
// ========================================

/**
 * HomeScaffold 컴포넌트 타입 정의
 */
val ComponentTypes.HomeScaffold: ComponentType by componentType()

// ========================================
// Registry Extension
// ========================================

/**
 * HomeScaffold 컴포넌트를 레지스트리에 등록
 *
 * @param backgroundBox 배경 박스 등록 블록
 * @param header 최상단 헤더 등록 블록
 * @param contents 콘텐츠 등록 블록
 * @param defaultContent 기본 콘텐츠 등록 블록
 */
fun ComponentRegistry.HomeScaffold(
    backgroundBox: ComponentRegistry.() -> Unit = {},
    header: ComponentRegistry.(List<String>, (Int) -> Unit) -> Unit = { _, _ -> },
    contents: ComponentRegistry.() -> Unit = {},
    defaultContent: ComponentRegistry.() -> Unit = {}
) {
    +buildDynamicComponent<HomeScaffoldProperties>(
        ComponentTypes.HomeScaffold,
        ComponentCategory.Leaf,
        descriptor = ComponentDescriptor(
            name = "HomeScaffold",
            group = ComponentGroup.Other,
            category = ComponentCategory.Leaf,
            events = listOf(HomeAction::class)
        )
    ) {
        // Read at composition time. It supplies the id that every HomeAction from this scaffold is
        // dispatched under.
        val currentNode = LocalComponentNode.current

        // 자신의 Properties 추출
        val eventRouter = LocalEventRouter.current
        // Throws ClassCastException if the decoded properties are not HomeScaffoldProperties.
        val props = properties as HomeScaffoldProperties
        // A node without an id falls back to an empty id, so actions are still dispatched.
        val componentId = currentNode.id ?: ""

        // contents의 각 ComponentNode를 렌더링 람다로 변환
        val renderedContents: Map<String, @Composable (CategoryContentUiModel, List<BannerUiModel>) -> Unit> =
            props.contents.mapValues { (_, component) ->
                @Composable { content: CategoryContentUiModel, banners: List<BannerUiModel> -> RenderCategoryContent(component, content, banners, contents) }
            }

        // navPadding을 BindsValue에서 추출하여 PaddingValues로 캐스팅
        val bindsValue = LocalBindsValue.current
        // The constant key means the lookup runs once while this node stays in composition. A
        // missing "navPadding" entry throws here, and a value that is not a MutableStateFlow fails
        // the cast.
        val paddingFlow = remember("navPadding") {
            bindsValue.valueStates["navPadding"] as MutableStateFlow<*>?
        } ?: error("No value found for key: navPadding")
        // Collecting the flow makes this node recompose whenever the navigation padding changes.
        val paddingState = paddingFlow.collectAsState()
        // The derived state reads only the collected value. The !! throws if the flow holds null,
        // and the cast throws if it holds something other than PaddingValues.
        val navPadding = remember("navPadding") {
            derivedStateOf { paddingState.value as PaddingValues? }
        }.value!!

        // 액션 처리 콜백 생성
        val onAction = remember(eventRouter, componentId) {
            { action: HomeAction -> eventRouter.publish(componentId, action) }
        }

        // HomeScaffold 렌더링
        HomeScaffold(
            backgroundBox = { RenderNode(props.backgroundBox, backgroundBox) },
            header = { tabs, onTabSelected -> RenderNode(props.header) { header(tabs, onTabSelected) } },
            contents = renderedContents,
            defaultContent = { content, banners -> RenderCategoryContent(props.defaultContent, content, banners, defaultContent) },
            padding = navPadding,
            onEvent = onAction
        )
    }
}


// ========================================
// DSL Builder Extension
// ========================================

/**
 * HomeScaffold 컴포넌트를 DSL로 정의
 *
 * @param id Component ID
 * @param backgroundBox 배경 박스 Component DSL
 * @param header 최상단 헤더 Component DSL
 * @param contents 키별 콘텐츠 Component DSL (Map)
 * @param defaultContent 기본 콘텐츠 Component DSL
 * @param content 자식 컴포넌트 DSL
 */
fun ComponentBuilder.HomeScaffold(
    id: String? = null,
    backgroundBox: ComponentNode,
    header: ComponentNode,
    contents: Map<String, ComponentNode>,
    defaultContent: ComponentNode,
    content: ComponentSpace.() -> Unit = {}
): ComponentNode {
    // Properties 생성
    val properties = HomeScaffoldProperties(
        contents = contents,
        backgroundBox = backgroundBox,
        header = header,
        defaultContent = defaultContent
    )

    // Properties를 JsonObject로 직렬화
    val propertiesJson = strJsonParser.encodeToJsonElement(properties)
    // Only an object can serve as node properties. Any other JSON shape is replaced with an empty
    // object, which drops every property.
    val propsJsonObject = (propertiesJson as? JsonObject) ?: JsonObject(mapOf())

    // 자식 컴포넌트 생성
    val space = ComponentSpace()
    // The DSL block must run before build(), because build() returns only the children added so
    // far.
    space.content()
    val children = space.build()

    // ComponentNode 생성
    return ComponentNode(
        id = id,
        type = ComponentTypes.HomeScaffold,
        properties = propsJsonObject,
        children = children
    )
}

/**
 * Renders a category page's [node] with its [content] and [banners] bound as "categoryContent" and
 * "banners", the keys the HomeContent and HomeBanner components inside it read.
 */
@Composable
private fun RenderCategoryContent(
    node: ComponentNode?,
    content: CategoryContentUiModel,
    banners: List<BannerUiModel>,
    registry: ComponentRegistry.() -> Unit,
) {
    DynamicLayoutProvider(value = rememberBindsValue {
        infixSet("categoryContent", content)
        infixSet("banners", banners)
    }) {
        RenderNode(node, registry)
    }
}
