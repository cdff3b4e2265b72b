package androidx.compose.material3.adaptive.layout;

public final class R {
    private R() {
    }

    public static final class string {
        public static int m3_adaptive_default_pane_expansion_drag_handle_action_description = 2131886328;
        public static int m3_adaptive_default_pane_expansion_drag_handle_content_description = 2131886329;
        public static int m3_adaptive_default_pane_expansion_drag_handle_state_description = 2131886330;
        public static int m3_adaptive_default_pane_expansion_end_offset_anchor_description = 2131886331;
        public static int m3_adaptive_default_pane_expansion_proportion_anchor_description = 2131886332;
        public static int m3_adaptive_default_pane_expansion_start_offset_anchor_description = 2131886333;
        public static int m3_adaptive_default_pane_title_primary = 2131886334;
        public static int m3_adaptive_default_pane_title_secondary = 2131886335;
        public static int m3_adaptive_default_pane_title_tertiary = 2131886336;
        public static int m3_adaptive_drag_to_resize_click_to_collapse_description = 2131886337;
        public static int m3_adaptive_drag_to_resize_click_to_expand_description = 2131886338;
        public static int m3_adaptive_drag_to_resize_click_to_partially_expand_description = 2131886339;
        public static int m3_adaptive_drag_to_resize_collapsed_state_description = 2131886340;
        public static int m3_adaptive_drag_to_resize_expanded_state_description = 2131886341;
        public static int m3_adaptive_drag_to_resize_partially_expanded_state_description = 2131886342;

        private string() {
        }
    }
}
