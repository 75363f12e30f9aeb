/*
 * Opens legal documents from agreement links and styles those links. A tap compares the span's
 * label with fixed document titles and pushes a WebViewFragment for the matching page onto the
 * host's parent bottom sheet. updateDrawState removes the underline and applies the login link
 * colour. A label that matches no title does nothing on tap. The titles checked are spelled
 * differently per screen: bracketed for type 0 and bare otherwise.
 */
package app.login;

import com.norrivio.joyisland.R;
import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import ui.sheet.BaseBottomSheetFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * One span class serves two screens. Type 0 casts outer to AgreementFragment and any other type
 * casts it to PhoneLoginFragment, so the type must match the fragment passed in.
 */
public final class AgreementClickableSpan extends ClickableSpan {
    /**
     * Host fragment. It supplies both the parent bottom sheet used for navigation and the Context
     * used for the colour lookup.
     */
    public final BaseSheetFragment outer;
    public final int type;
    public final String label;
    /**
     * The argument order (label, outer, type) differs from the order of the assignments. label
     * must be the visible link text, spelled exactly like one of the titles tested in onClick.
     */
    public AgreementClickableSpan(String label, BaseSheetFragment outer, int type) {
        this.type = type;
        this.label = label;
        this.outer = outer;
    }

    @Override
    public final void onClick(View widget) {

        switch(this.type){
            case 0:
                Intrinsics.checkNotNullParameter(widget, "widget");
                String label = this.label;
                // The comparison is exact, so a label with extra spaces or different brackets
                // falls through every branch and the click is ignored.
                if (label.equals("《隐私条款》")) {
                    // getParentDialog gives the sheet that holds the agreement page, and
                    // addFragment stacks the web page on that same sheet.
                    BaseBottomSheetFragment sheet = ((AgreementFragment)outer).getParentDialog();
                    sheet.addFragment(WebViewFragment.newInstance("《隐私条款》", "https://site.example/docs/privacy_policy.html"));
                } else if (label.equals("《用户协议》")) {
                    BaseBottomSheetFragment sheet = ((AgreementFragment)outer).getParentDialog();
                    sheet.addFragment(WebViewFragment.newInstance("《用户协议》", "https://site.example/docs/user_agreement.html"));
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(widget, "widget");
                String label1 = this.label;
                if (label1.equals("隐私条款")) {
                    BaseBottomSheetFragment sheet = ((PhoneLoginFragment)outer).getParentDialog();
                    sheet.addFragment(WebViewFragment.newInstance("隐私条款", "https://site.example/docs/privacy_policy.html"));
                } else if (label1.equals("用户协议")) {
                    BaseBottomSheetFragment sheet = ((PhoneLoginFragment)outer).getParentDialog();
                    sheet.addFragment(WebViewFragment.newInstance("用户协议", "https://site.example/docs/user_agreement.html"));
                } else if (label1.equals("儿童个人信息保护规则")) {
                    BaseBottomSheetFragment sheet = ((PhoneLoginFragment)outer).getParentDialog();
                    sheet.addFragment(WebViewFragment.newInstance("儿童个人信息保护规则", "https://site.example/docs/protection_of_minors.html"));
                }
                break;
        }

    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        switch(this.type){
            case 0:

                Intrinsics.checkNotNullParameter(ds, "ds");
                // Both types turn the underline off, so only the colour sets the link apart from
                // the surrounding text.
                ds.setUnderlineText(false);
                Context context = ((AgreementFragment)outer).getContext();
                // getContext returns null once the fragment is detached. In that case the paint
                // keeps its current colour instead of failing.
                if (context != null) {
                    ds.setColor(context.getColor(R.color.login_link));
                }
                break;
            default:

                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setUnderlineText(false);
                Context ctx = ((PhoneLoginFragment)outer).getContext();
                if (ctx != null) {
                    ds.setColor(ctx.getColor(R.color.login_link));
                }
                break;
        }

    }
}
