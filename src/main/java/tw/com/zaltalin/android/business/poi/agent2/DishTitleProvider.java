/*
 * Shared singleton supplier of a fixed tab title, the default tab_title source in
 * RecDishSectionAgent until setDishData replaces it.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
final class DishTitleProvider extends Lambda<String> implements Function0<String> {
    public static final DishTitleProvider INSTANCE = new DishTitleProvider();

    DishTitleProvider() {
        super(0);
    }

    public final String getTitle() {
        return "基礎信息";
    }

    @Override
    public String invoke() {
        return this.getTitle();
    }
}
