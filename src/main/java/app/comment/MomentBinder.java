/*
 * Turns one moment item into a feed row. createViewHolder inflates the row layout, checks the
 * required child views one by one and wraps the kept ones in a MomentItemBinding held by a
 * MomentViewHolder; bindViewHolder reads only through that binding. Binding fills the avatar,
 * nickname, content, a relative time label and the image grid, picks the like icon, builds a
 * styled likes line and one TextView per comment, and attaches fresh like and comment listeners.
 * The CommentAdapter host supplies the Context, the span colouring helper and the handler the
 * listeners reach.
 */
package app.comment;

import com.norrivio.joyisland.R;
import androidx.viewbinding.ViewBindings;
import app.databinding.MomentItemBinding;

import androidx.recyclerview.widget.RecyclerView;

import app.model.MomentItem;

import ui.ViewHolderAdapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.norrivio.joyisland.net_work.response.CommentBean;
import com.norrivio.joyisland.net_work.response.LikeBean;
import com.norrivio.joyisland.view.widget.MultiImageViewLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import app.core.AppUtils;
import app.core.ImageCompressor;
import app.span.VerticalCenterImageSpan;

import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * 绑定器
 */
@SuppressWarnings("ALL")
public final class MomentBinder implements ViewHolderAdapter {

    /**
     * Every bind calls host.requireContext() several times, and host is handed to both click
     * listeners.
     */
    public final CommentAdapter host;

    public MomentBinder(CommentAdapter fragment){
        host = fragment;
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        MomentViewHolder momentViewHolder = (MomentViewHolder) holder;
        MomentItem momentItem = (MomentItem) item;
        MomentItemBinding binding = momentViewHolder.binding;
        // Each field re-checks momentItem and momentItem.moment for null, so a missing moment
        // yields null text, a null image list, the unliked icon and hidden likes and comments
        // instead of an exception.
        ImageCompressor.loadImage(host.requireContext(), momentItem == null || momentItem.moment == null ? null : momentItem.moment.getAvatar(), binding.avatar);
        binding.nickname.setText(momentItem == null || momentItem.moment == null ? null : momentItem.moment.getNickname());
        binding.content.setText(momentItem == null || momentItem.moment == null ? null : momentItem.moment.getContent());
        Long timestamp = momentItem == null || momentItem.moment == null ? null : momentItem.moment.getTimestamp();
        String timeText;
        if (timestamp == null) {
            timeText = null;
        } else {
            // Call the value AppUtils.getTodayStartMillis() returns T; the buckets are tried in
            // order: under a minute or in the future, minutes, hours at or after T, the day before
            // T, up to 60 days before T, then a date.
            long now = System.currentTimeMillis();
            timeText = "刚刚";
            // Future timestamps and anything under 60,000 ms old keep the "刚刚" label.
            if (timestamp <= now && now - timestamp >= 60000L) {
                if (now - timestamp >= 60000L && now - timestamp < 3600000L) {
                    // Integer division truncates: 150,000 ms old gives 150000 / 60000 = 2 minutes,
                    // and 3,599,999 ms gives 59.
                    timeText = (now - timestamp) / 60000 + "分钟前";
                } else if (now - timestamp >= 3600000L && timestamp >= AppUtils.getTodayStartMillis()) {
                    timeText = (now - timestamp) / 3600000 + "小时前";
                } else if (timestamp < AppUtils.getTodayStartMillis() && timestamp >= AppUtils.getTodayStartMillis() - 86400000L) {
                    timeText = "昨天";
                } else if (timestamp < AppUtils.getTodayStartMillis() - 86400000L && timestamp >= AppUtils.getTodayStartMillis() - 60 * 86400000L) {
                    timeText = new SimpleDateFormat("M月d日", Locale.getDefault()).format(timestamp);
                } else {
                    // The remaining timestamps lie beyond the 60-day bound; those on or after 1
                    // January of the current year still omit the year, and earlier ones include
                    // it.
                    boolean sameYear = false;
                    if (timestamp < AppUtils.getTodayStartMillis() - 60 * 86400000L) {
                        // 今年一月一日零点
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.MONTH, 0);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        // Calendar.getInstance() starts from the current time in the default zone,
                        // so the field resets leave the first instant of the current year; the
                        // year field itself is untouched.
                        sameYear = timestamp >= calendar.getTimeInMillis();
                    }
                    if (sameYear) {
                        timeText = new SimpleDateFormat("M月d日", Locale.getDefault()).format(timestamp);
                    } else {
                        timeText = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault()).format(timestamp);
                    }
                }
            }
        }
        binding.time.setText(timeText);
        binding.images.setList(momentItem == null || momentItem.moment == null ? null : momentItem.moment.getImages());
        Boolean liked = momentItem == null || momentItem.moment == null ? null : momentItem.moment.isLiked();
        if (Intrinsics.areEqual(liked, Boolean.TRUE)) {
            binding.likeIcon.setImageResource(R.drawable.moment_like_on);
        } else {
            binding.likeIcon.setImageResource(R.drawable.moment_like_off);
        }

        TextView textView = binding.likes;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The prefix string must have at least one character, because the image span below covers
        // range 0..1 and draws an 18dp unliked heart over that character, with the span's margin
        // field set to 4dp in pixels.
        spannableStringBuilder.append(host.requireContext().getString(R.string.moment_likes_prefix));
        Drawable drawable = host.requireContext().getDrawable(R.drawable.moment_like_off);
        if (drawable != null) drawable.setBounds(0, 0, AppUtils.dpToPx(18.0F), AppUtils.dpToPx(18.0F));
        int margin = AppUtils.dpToPx(4.0F);
        VerticalCenterImageSpan imageSpan = new VerticalCenterImageSpan(drawable);
        imageSpan.margin = margin;
        spannableStringBuilder.setSpan(imageSpan, 0, 1, 1);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        List<LikeBean> likes = momentItem == null || momentItem.moment == null ? null : momentItem.moment.getLikes();
        if (likes != null && !likes.isEmpty()) {
            int size = likes.size();
            // Each name is bolded and coloured but its separator is not, assuming the separator is
            // two characters. E.g. with prefix length p and names "A" and "Bob": "A" spans p..p+1,
            // the separator p+1..p+3, and "Bob" p+3..p+6.
            for (int i = 0; i < size; i++) {
                LikeBean orNull = (LikeBean) CollectionsKt.getOrNull(likes, i);
                if (orNull != null) {
                    int length = spannableStringBuilder.length();
                    spannableStringBuilder.append(orNull.getNickname());
                    boolean isLast = i == likes.size() - 1;
                    if (!isLast) {
                        spannableStringBuilder.append(host.requireContext().getString(R.string.moment_likes_separator));
                    }
                    int length2 = spannableStringBuilder.length() - 2;
                    if (isLast) {
                        length2 = spannableStringBuilder.length();
                    }
                    // Clamping to the start keeps the range from being reversed when fewer than
                    // two characters were added after the name's start.
                    if (length2 < length) length2 = length;
                    if (length > -1 && length2 > 0) {
                        // 0x11 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the range
                        // start takes the bold style and text inserted at its end does not.
                        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), length, length2, 0x11);
                    }
                    int applyStyle = spannableStringBuilder.length();
                    if (!isLast) {
                        applyStyle -= 2;
                    }
                    if (applyStyle < length) applyStyle = length;
                    // The colour range is computed the same way as the bold range, ending before
                    // the separator except for the last name.
                    host.applySpanColor(spannableStringBuilder, length, applyStyle, R.color.moment_name);
                }
            }
            // The line is shown only when there is at least one like; an empty or null list hides
            // it and the built text is discarded.
            textView.setVisibility(View.VISIBLE);
            textView.setText(spannableStringBuilder);
        } else textView.setVisibility(View.GONE);
        // Listeners are rebuilt on every bind, capturing this item and the like state read above;
        // the position is read from the holder only when clicked.
        binding.likeButton.setOnClickListener(new LikeClickListener(host, momentViewHolder, momentItem, liked));
        binding.commentButton.setOnClickListener(new ActionClickListener(host, momentViewHolder, momentItem, 0));
        LinearLayout linearLayout = binding.comments;
        List<CommentBean> comments = momentItem == null || momentItem.moment == null ? null : momentItem.moment.getComments();
        if (comments == null || comments.isEmpty()) linearLayout.setVisibility(View.GONE);
        else {
            // Rows are recycled, so views from the previously bound moment must be removed before
            // this one's are added; when the list is empty the old views stay but the container is
            // hidden.
            linearLayout.removeAllViews();
            int size = comments.size();
            for (int i = 0; i < size; i++) {
                CommentBean commentBean = comments.get(i);
                String nickname = commentBean.getNickname();
                String content = commentBean.getContent();
                // A comment with a null or empty nickname is skipped entirely, content included;
                // if every nickname is empty the container still becomes visible with no rows.
                if (!TextUtils.isEmpty(nickname)) {
                    String str = nickname;
                    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
                    spannableStringBuilder2.append(str);
                    spannableStringBuilder2.append(host.requireContext().getText(R.string.moment_comment_separator));
                    // Name colour and bold stop two characters before the end, assuming a
                    // two-character separator; e.g. nickname "Amy" plus separator gives length 5,
                    // so 0..3 covers just the name. Negative results clamp to 0.
                    int length3 = spannableStringBuilder2.length() - 2;
                    if (length3 < 0) {
                        length3 = 0;
                    }
                    host.applySpanColor(spannableStringBuilder2, 0, length3, R.color.moment_name);
                    int length4 = spannableStringBuilder2.length() - 2;
                    if (length4 < 0) {
                        length4 = 0;
                    }
                    if (length4 > 0) {
                        spannableStringBuilder2.setSpan(new StyleSpan(Typeface.BOLD), 0, length4, 0x11);
                    }
                    int length5 = spannableStringBuilder2.length();
                    // The comment text gets its own colour, from its start offset to the new end
                    // of the builder.
                    spannableStringBuilder2.append(content);
                    host.applySpanColor(spannableStringBuilder2, length5, spannableStringBuilder2.length(), R.color.moment_comment_text);
                    int length7 = spannableStringBuilder2.length();
                    if (length7 > 0) {
                        // The whole row is 13sp converted to pixels.
                        int applyDimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, com.bumptech.glide.AppContextProvider.getContext().getResources().getDisplayMetrics());
                        spannableStringBuilder2.setSpan(new AbsoluteSizeSpan(applyDimension), 0, length7, 0x11);
                    }
                    Context requireContext = host.requireContext();
                    TextView emojiTextView = new TextView(requireContext);
                    emojiTextView.setLineSpacing(AppUtils.dpToPx(4.0F), 1.0f);
                    emojiTextView.setMovementMethod(LinkMovementMethod.getInstance());
                    emojiTextView.setTextColor(host.requireContext().getResources().getColor(R.color.moment_comment_text));
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row fills the container's
                    // width and wraps its height.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                    // The first row gets no top margin; each later row sits 6dp below the one
                    // above.
                    if (i == 0) {
                        layoutParams.setMargins(0, 0, 0, 0);
                    } else {
                        layoutParams.setMargins(0, AppUtils.dpToPx(6.0F), 0, 0);
                    }
                    emojiTextView.setText(spannableStringBuilder2);
                    emojiTextView.setHighlightColor(linearLayout.getDrawingCacheBackgroundColor());
                    linearLayout.addView(emojiTextView, layoutParams);
                }
            }
            // 0 is View.VISIBLE.
            linearLayout.setVisibility(0);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(Context context, ViewGroup viewGroup) {
        // Inflated with attachToRoot false so the RecyclerView can add the row itself. Children
        // are looked up in a fixed order, and i holds the ID being checked, so the exception at
        // the end names the first one missing.
        View inflate = LayoutInflater.from(context).inflate(R.layout.moment_item, viewGroup, false);
        int i = R.id.moment_item_body;
        // Some views, such as the body, guideline, reply icon, action row, divider and bottom
        // view, are only checked for presence and are not kept in the binding.
        if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.moment_item_body)) != null) {
            i = R.id.moment_item_like_button;
            ConstraintLayout likeButtonConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.moment_item_like_button);
            if (likeButtonConstraintLayout != null) {
                i = R.id.moment_item_guideline;
                if (((Guideline) ViewBindings.findChildViewById(inflate, R.id.moment_item_guideline)) != null) {
                    i = R.id.moment_item_images;
                    MultiImageViewLayout multiImageViewLayout = (MultiImageViewLayout) ViewBindings.findChildViewById(inflate, R.id.moment_item_images);
                    if (multiImageViewLayout != null) {
                        i = R.id.moment_item_avatar;
                        RoundedImageView roundedImageView = (RoundedImageView) ViewBindings.findChildViewById(inflate, R.id.moment_item_avatar);
                        if (roundedImageView != null) {
                            i = R.id.moment_item_reply;
                            if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.moment_item_reply)) != null) {
                                i = R.id.moment_item_like_icon;
                                ImageView likeIconImageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.moment_item_like_icon);
                                if (likeIconImageView != null) {
                                    i = R.id.moment_item_comments;
                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.moment_item_comments);
                                    if (linearLayout != null) {
                                        i = R.id.moment_item_actions;
                                        if (((LinearLayout) ViewBindings.findChildViewById(inflate, R.id.moment_item_actions)) != null) {
                                            i = R.id.moment_item_comment_button;
                                            TextView commentButtonTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.moment_item_comment_button);
                                            if (commentButtonTextView != null) {
                                                i = R.id.moment_item_time;
                                                TextView timeTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.moment_item_time);
                                                if (timeTextView != null) {
                                                    i = R.id.moment_item_nickname;
                                                    TextView nicknameTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.moment_item_nickname);
                                                    if (nicknameTextView != null) {
                                                        i = R.id.moment_item_content;
                                                        TextView contentTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.moment_item_content);
                                                        if (contentTextView != null) {
                                                            i = R.id.moment_item_like_text;
                                                            if (((TextView) ViewBindings.findChildViewById(inflate, R.id.moment_item_like_text)) != null) {
                                                                i = R.id.moment_item_likes;
                                                                TextView likesTextView = (TextView) ViewBindings.findChildViewById(inflate, R.id.moment_item_likes);
                                                                if (likesTextView != null) {
                                                                    i = R.id.moment_item_divider;
                                                                    if (ViewBindings.findChildViewById(inflate, R.id.moment_item_divider) != null) {
                                                                        i = R.id.moment_item_bottom;
                                                                        if (ViewBindings.findChildViewById(inflate, R.id.moment_item_bottom) != null) {
                                                                            // Argument order must match MomentItemBinding's
                                                                            // constructor; the root cast requires the layout's
                                                                            // root view to be a ConstraintLayout.
                                                                            MomentItemBinding binding = new MomentItemBinding(
                                                                                    (ConstraintLayout) inflate, likeButtonConstraintLayout, multiImageViewLayout, roundedImageView, likeIconImageView, linearLayout,
                                                                                    commentButtonTextView, timeTextView, nicknameTextView, contentTextView, likesTextView);
                                                                            return new MomentViewHolder(binding);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; e.g. a layout without moment_item_time fails
        // with that resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
