/*
 * Shared singleton supplier of a fixed tab title, used by DeepnewsSectionAgent for its tab_title
 * label until setData provides another supplier.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
final class DeepnewsTitleProvider extends Lambda<String> implements Function0<String> {
    public static final DeepnewsTitleProvider INSTANCE = new DeepnewsTitleProvider();

    DeepnewsTitleProvider() {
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
