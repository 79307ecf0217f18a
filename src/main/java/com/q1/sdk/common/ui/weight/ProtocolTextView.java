/*
 * A TextView that builds a sentence of bracketed agreement titles from string resources and config
 * flags, and makes those titles clickable. Each constructor runs init, which reads type and
 * page_type from XML and calls updateTextContent. updateTextContent clears the text and picks one
 * of three builders from type. Type 5 shows the first-authorization text, whose links open URLs in
 * an external browser and send reports. Type 4 or 6 shows the confirmation or revocation text,
 * where only the revocation link acts. Any other type shows the login-style text, whose head
 * toggles the attached CheckBox and whose links go through PrivacyUseCase.
 */
package com.q1.sdk.common.ui.weight;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.ConfigUseCase;
import com.q1.sdk.common.usecase.PrivacyUseCase;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.common.webview.WebActivity;
import com.q1.sdk.core.R;
import com.q1.sdk.plugin.data.UserData;
import com.q1.sdk.plugin.utils.ToastUtils;

import java.util.HashMap;

/**
 * 用户协议与隐私条款 两个协议展示
 *
 */
public class ProtocolTextView extends TextView {

    /**
     * Set from outside through setCheckBox and read only when the head span is clicked. While it
     * is null, clicking the head does nothing.
     */
    private CheckBox mCheckBox;
    /**
     * Chooses the layout built by updateTextContent by comparison with the three numeric fields
     * below. The default 0 equals register_privacy_policy, and any value other than 4, 5 or 6 also
     * falls through to showPrivacyPolicy.
     */
    private int type = 0;
    /**
     * Read only from the XML attribute and passed unchanged as the second argument of
     * PrivacyUseCase.showAgreement in jumpWebView.
     */
    private int page_type = 0;
    private int first_privacy_policy = 5;//第一次授权协议展示
    private int first_privacy_policy_confirm = 4;//第一次授权协议确认弹窗
    private int first_privacy_policy_revocation = 6;//第一次授权协议撤销授权弹窗
    private int register_privacy_policy = 0;//注册的协议
    /**
     * Used only by the default layout: when true, the clickable head is left out and the links use
     * color_base instead of color_privacy_policy.
     */
    private boolean isHideHead;

    public ProtocolTextView(Context context) {
        super(context);
        init(context, null);
    }

    public ProtocolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProtocolTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Does not rebuild the text. The head span reads mCheckBox at click time, so setting it any
     * time before the first click is enough.
     */
    public void setCheckBox(CheckBox checkBox) {
        mCheckBox = checkBox;
    }

    /**
     * 隐藏 head  同一写成第一样式
     */
    public void setHideHead(Context context, boolean isHideHead) {
        // The flag is only read while the text is being built, so the rebuild on the next line is
        // what makes the change visible.
        this.isHideHead = isHideHead;
        updateTextContent(context);
    }

    /**
     * The current field values serve as the defaults for getInt, so a missing attribute leaves
     * type and page_type at 0. With null attrs, as from the one-argument constructor, both stay 0
     * and the default layout is built.
     */
    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProtocolTextView);
            type = typedArray.getInt(R.styleable.ProtocolTextView_type_text, type);
            page_type = typedArray.getInt(R.styleable.ProtocolTextView_page_type, page_type);
            Q1LogUtils.d(getQ1Tag(), "textpage_type：" + page_type + ",type:" + type);
            // The TypedArray is recycled only after both values are read, because it cannot be
            // read once recycled.
            typedArray.recycle();
        }
        avoidHintColor(this);
        // Returning true marks every long press as handled, so no further long-click handling runs
        // on this view.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Builds the text once at construction using whatever type the attributes gave.
        updateTextContent(context);
    }

    /**
     * Replaces type and rebuilds. For example, updateTextContent(ctx, 6) switches the view to the
     * revocation text.
     */
    public void updateTextContent(Context context, int type) {
        this.type = type;
        updateTextContent(context);
    }

    public void updateTextContent(Context context) {
        // Each builder adds its text with append, so clearing first is needed. Without it, every
        // rebuild would add a second copy after the old one.
        setText("");
        // Dispatch example: type 5 goes to showFirstAgreement, 4 or 6 goes to
        // showFirstAgreementConfirmation, and 0 or any other value goes to showPrivacyPolicy.
        if (type == first_privacy_policy) {
            showFirstAgreement(context);
        } else if (type == first_privacy_policy_confirm || type == first_privacy_policy_revocation) {
            showFirstAgreementConfirmation(context);
        } else {
            if (!isHideHead) {
                showPrivacyPolicy(context, com.q1.sdk.R.color.color_privacy_policy);
            } else {
                showPrivacyPolicy(context, com.q1.sdk.R.color.color_base);
            }
        }
    }


    /**
     * Builds four spanned pieces, which are the head and three 《》-wrapped titles, and colors each
     * with the given color. It then joins them depending on config flags.
     */
    private void showPrivacyPolicy(Context context, int color) {
        Context pageContext = context;
        SpannableStringBuilder full = new SpannableStringBuilder();
        String head = ResUtils.getString(R.string.q1_common_agreement_read);
        // The user agreement template is filled with the company name from ConfigUseCase through
        // String.format before it is wrapped in 《》.
        String clickText1 = "《" + String.format(ResUtils.getString(R.string.q1_bc_user_agreement), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》";
        String clickText2 = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String clickText3 = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";
        SpannableStringBuilder headClick = new SpannableStringBuilder();
        SpannableStringBuilder spOneClick = new SpannableStringBuilder();
        SpannableStringBuilder spTwoClick = new SpannableStringBuilder();
        SpannableStringBuilder spThreeClick = new SpannableStringBuilder();


        headClick.append(head);
        // Tapping the head flips the attached checkbox. The empty updateDrawState keeps the
        // default link style off, so the head gets no underline and only the ForegroundColorSpan
        // added below colors it.
        headClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mCheckBox == null) {
                    return;
                }
                // The checkbox is toggled first and the new state is stored. Swapping the two lines
                // changes which value the repository gets.
                mCheckBox.setChecked(!mCheckBox.isChecked());
                CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(mCheckBox.isChecked());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
            }
        }, 0, headClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        headClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, color)), 0, headClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spOneClick.append(clickText1);
        // This span and the two below keep the default ClickableSpan drawing by calling
        // super.updateDrawState, so these titles are underlined, unlike the head.
        spOneClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " before");

                // Routes to jumpWebView with agreement type 0. The URL is only checked for
                // emptiness there.
                startUserProtocal(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spOneClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spOneClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, color)), 0, spOneClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spTwoClick.append(clickText2);
        spTwoClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " spTwoClick");

                startPrivacyPolicy(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spTwoClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spTwoClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, color)), 0, spTwoClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spThreeClick.append(clickText3);
        spThreeClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " spThreeClick");
                startPrivacyChildren(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spThreeClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spThreeClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, color)), 0, spThreeClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The head and both main titles need needShowPrivacyPolicy, and the child title depends
        // only on needShowChildPolicy. If both flags are false, full stays empty and the view
        // shows nothing.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            if (!isHideHead) {
                full.append(headClick);
            }
            full.append(spOneClick);
            full.append(spTwoClick);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            full.append(spThreeClick);
        }
        // Without LinkMovementMethod, the TextView does not route taps to ClickableSpans, so none
        // of the links would react.
        setMovementMethod(LinkMovementMethod.getInstance());
        append(full);
    }


    /**
     * The first-authorization text, colored with color_privacy_tip. Here each link opens its
     * configured URL in an external app through jumpBrowser instead of going through
     * PrivacyUseCase, and most links also send a report before opening.
     */
    private void showFirstAgreement(Context context) {
        Context pageContext = context;
        SpannableStringBuilder full = new SpannableStringBuilder();
        String head = ResUtils.getString(R.string.q1_wj_tip);
        String center = "、";
        String end = ResUtils.getString(R.string.q1_wj_tip1);
        String privacyTip = ResUtils.getString(R.string.q1_pri_lj);
        // Uses the q1_common_pro template, not the q1_bc_user_agreement one used by
        // showPrivacyPolicy, but fills in the company name the same way.
        String clickText1 = "《" + String.format(ResUtils.getString(R.string.q1_common_pro), CacheFactory.obtainUseCase(ConfigUseCase.class).getCompany()) + "》";
        String clickTextAbstract = "《" + ResUtils.getString(R.string.q1_privacy_policy_abstract) + "》";
        String clickText2 = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String clickText3 = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";
        SpannableStringBuilder spOneClick = new SpannableStringBuilder();
        SpannableStringBuilder spAbstractClick = new SpannableStringBuilder();
        SpannableStringBuilder spTwoClick = new SpannableStringBuilder();
        SpannableStringBuilder spThreeClick = new SpannableStringBuilder();

        spOneClick.append(clickText1);
        spOneClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " before");
                // The report is sent before the browser launch, so it is recorded even if no app
                // can open the URL.
                trackReport(ReportConstants.PRI_CLICK_USER_AGREEMENT);
                jumpBrowser(pageContext, CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spOneClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spOneClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, com.q1.sdk.R.color.color_privacy_tip)), 0, spOneClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spAbstractClick.append(clickTextAbstract);
        spAbstractClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " before");
                // The digest link opens its URL without sending any report.
                jumpBrowser(pageContext, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spAbstractClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spAbstractClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, com.q1.sdk.R.color.color_privacy_tip)), 0, spAbstractClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spTwoClick.append(clickText2);
        spTwoClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Q1LogUtils.d(getQ1Tag(), widget.toString() + " spTwoClick");
                trackReport(ReportConstants.PRI_CLICK_PRIVACY_POLICY);
                jumpBrowser(pageContext, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spTwoClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spTwoClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, com.q1.sdk.R.color.color_privacy_tip)), 0, spTwoClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spThreeClick.append(clickText3);
        spThreeClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The child-policy link sends a report and opens its URL, but writes no debug log.
                trackReport(ReportConstants.PRI_CLICK_CHILDREN_POLICY);
                jumpBrowser(pageContext, CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }
        }, 0, spThreeClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spThreeClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, com.q1.sdk.R.color.color_privacy_tip)), 0, spThreeClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Final order: head, user agreement, an optional 、 and digest, 、 and privacy policy, an
        // optional 、 and child policy, end, an optional privacyTip, and optional extra text.
        // Example: with the privacy policy shown, an empty digest and the child policy shown, the
        // result is head《A》、《P》、《C》end.
        full.append(head);

        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            full.append(spOneClick);
            // The digest title is added only when the digest URL is non-empty, so one config value
            // decides both whether the link appears and where it leads.
            if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest())) {
                full.append(center).append(spAbstractClick);
            }
            full.append(center).append(spTwoClick);

        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            full.append(center).append(spThreeClick);
        }
        full.append(end);

        // privacyTip is added only when both the user-center flag and the user-center terms flag
        // are true.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).isShowUserCenter() && CacheFactory.obtainUseCase(ConfigUseCase.class).needShowUserCenterTermsService()) {
            full.append(privacyTip);
        }

        // The extra config text is added as plain text on a new line after the q1_line_feed
        // prefix, with no spans, so it is not clickable.
        if (!TextUtils.isEmpty(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyText())) {
            String line_feed = "\n" + ResUtils.getString(R.string.q1_line_feed);
            full.append(line_feed + CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyText());
        }

        setMovementMethod(LinkMovementMethod.getInstance());
        append(full);

    }


    /**
     * Builds the confirmation text for type 4 or the revocation text for type 6. The three titles
     * have empty onClick and empty updateDrawState, so they show in color_text_common with no
     * underline and do nothing when tapped. Only the revocation span acts.
     */
    private void showFirstAgreementConfirmation(Context context) {

        Context pageContext = context;
        SpannableStringBuilder full = new SpannableStringBuilder();
        String head;
        String end;
        // For type 4 these stay empty strings, so wherever they are appended below they add no
        // visible text.
        String revocation = "";
        String revocationAccount = "";
        if (type == first_privacy_policy_revocation) {
            head = ResUtils.getString(R.string.q1_privacy_revocation);
            end = ResUtils.getString(R.string.q1_privacy_revocation_end);
            revocation = ResUtils.getString(R.string.q1_privacy_revocation_account);
            revocationAccount = ResUtils.getString(R.string.q1_privacy_revocation_account_info);
        } else {
            head = ResUtils.getString(R.string.q1_privacy_confirmation);
            end = ResUtils.getString(R.string.q1_privacy_confirmation_end);
        }
        String center = "、";
        // Unlike the other two builders, this one does not pass the q1_common_pro string through
        // String.format.
        String clickText1 = "《" + ResUtils.getString(R.string.q1_common_pro) + "》";
        String clickText2 = "《" + ResUtils.getString(R.string.q1_privacy_policy) + "》";
        String clickText3 = "《" + ResUtils.getString(R.string.q1_child_policy) + "》";
        SpannableStringBuilder spOneClick = new SpannableStringBuilder();
        SpannableStringBuilder spTwoClick = new SpannableStringBuilder();
        SpannableStringBuilder spThreeClick = new SpannableStringBuilder();
        SpannableStringBuilder sprevocaClick = new SpannableStringBuilder();
        spOneClick.append(clickText1);
        spOneClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, spOneClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spOneClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, com.q1.sdk.R.color.color_text_common)), 0, spOneClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spTwoClick.append(clickText2);
        spTwoClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, spTwoClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spTwoClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, com.q1.sdk.R.color.color_text_common)), 0, spTwoClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spThreeClick.append(clickText3);
        spThreeClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, spThreeClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spThreeClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, com.q1.sdk.R.color.color_text_common)), 0, spThreeClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        sprevocaClick.append(revocation);
        // Tapping sends a click report first. It then stops with a toast if the SDK user is not
        // logged in, and stops with a warning log for channel users. Otherwise it opens a
        // WebActivity on the current activity.
        sprevocaClick.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                HashMap<String, Object> map = new HashMap<>();
                map.put(ReportConstants.TYPE, 101);
                Q1Logger.report("click_service_feedback", map, getQ1Tag());
                if (!UserData.getInstance().isSdkLogin()) {
                    ToastUtils.show("请先登录后再试");
                    return;
                }
                // Reached only after the login check, so user info is read only for logged-in
                // users.
                boolean channel = UserData.getInstance().getUserInfo().isChannel();
                if (channel) {
                    Q1LogUtils.w(getQ1Tag(), "渠道用户不能走BC的注销!!!");
                    return;
                }
                String session = UserData.getInstance().getUserInfo().getSession();
                // The URL is the plain concatenation of the customer-service path, the session and
                // the value returned by setAppId(). No separators are inserted here.
                String url = CacheFactory.obtainUseCase(ConfigUseCase.class).getCustomerServicePath() + session + CacheFactory.obtainUseCase(ConfigUseCase.class).setAppId();
                WebActivity.launch(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), url, true, 2);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
            }
        }, 0, sprevocaClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sprevocaClick.setSpan(new ForegroundColorSpan(ContextCompat.getColor(pageContext, com.q1.sdk.R.color.color_privacy_tip)), 0, sprevocaClick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        full.append(head);
        // With the privacy policy flag false, the text starts with head and goes straight to the
        // child title or to end.
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowPrivacyPolicy()) {
            full.append(spOneClick);
            full.append(center).append(spTwoClick);
        }
        if (CacheFactory.obtainUseCase(ConfigUseCase.class).needShowChildPolicy()) {
            full.append(center).append(spThreeClick);
            // When the child policy is shown, the revocation link follows end only for type 6.
            // Type 4 gets just end.
            if (type == first_privacy_policy_revocation) {
                full.append(end).append(sprevocaClick).append(revocationAccount);
            } else {
                full.append(end);
            }
        } else {
            // When the child policy is hidden, the revocation pieces are appended for either type.
            // For type 4 they are empty, so only end is visible.
            full.append(end).append(sprevocaClick).append(revocationAccount);
        }

        setMovementMethod(LinkMovementMethod.getInstance());
        append(full);
    }

    /**
     * 系统 点击文本后的背景颜色 Color.TRANSPARENT；
     */
    public static void avoidHintColor(View view) {
        // Sets the highlight color that a TextView paints behind a tapped span to the transparent
        // color resource, resolved with ContextRepository's activity. A view that is not a
        // TextView is left unchanged.
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(ContextCompat.getColor(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), R.color.transparent));
        }
    }


    /**
     * These four helpers differ only in the config URL they check and the numeric agreement type,
     * 0, 6, 1 or 3, that they pass on to jumpWebView.
     */
    private void startUserProtocal(View view) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getUserProtocal(), 0, view);
    }

    private void startPrivacyPolicyDigest(View view) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicyDigest(), 6, view);
    }

    private void startPrivacyPolicy(View view) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyPolicy(), 1, view);
    }

    private void startPrivacyChildren(View view) {
        jumpWebView(CacheFactory.obtainUseCase(ConfigUseCase.class).getPrivacyChildren(), 3, view);
    }

    /**
     * The URL is only tested for emptiness and is never opened here. PrivacyUseCase.showAgreement
     * receives the agreement type and this view's page_type. After that, the transparent highlight
     * is applied again to the clicked widget.
     */
    private void jumpWebView(String url, int type, View view) {
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.d(Q1Tag.Q1_JS_BRIDGE, "jump url is null");
            return;
        }
        CacheFactory.obtainUseCase(PrivacyUseCase.class).showAgreement(type, page_type);
        avoidHintColor(view);
    }


    /**
     * An empty URL is logged and ignored. Otherwise an ACTION_VIEW intent is started, and if no
     * activity can handle it, the ActivityNotFoundException is caught and logged instead of
     * propagating.
     */
    private void jumpBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "jumpBrowser失败，url为空");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Q1LogUtils.e(Q1Tag.Q1_JS_BRIDGE, "jumpBrowser no activity found:" + e.getMessage());
        }
    }

    /**
     * Sends a report named by page with null parameters, under this view's tag.
     */
    private void trackReport(String page) {
        Q1Logger.report(page, null, getQ1Tag());
    }



    /**
     * Every log and report from this view uses the login tag.
     */
    public Q1Tag getQ1Tag() {
        return Q1Tag.Q1_LOGIN;
    }


}
