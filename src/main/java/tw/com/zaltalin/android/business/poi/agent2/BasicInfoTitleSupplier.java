/*
 * Singleton no-argument Kotlin function that returns one fixed title string; ReviewAgent holds it
 * as its default tab title until resetState supplies another.
 */
package tw.com.zaltalin.android.business.poi.agent2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class BasicInfoTitleSupplier extends Lambda<String> implements Function0<String> {
    public static final BasicInfoTitleSupplier INSTANCE = new BasicInfoTitleSupplier();

    public final String getTitle() {
        return "基礎信息";
    }

    @Override
    public String invoke() {
        return getTitle();
    }

    BasicInfoTitleSupplier() {
        super(0);
    }
}
