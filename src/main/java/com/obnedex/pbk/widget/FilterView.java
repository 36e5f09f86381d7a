/*
 * Shows a filter panel over the host activity's content view, with six single-choice tag grids:
 * sort, age, language, country, type and direction. The constructor inflates the panel and binds
 * its views, then creates each list, adapter and grid. bindTagData refills the lists from a
 * TagListData, show adds the panel and slides its content in, and dismiss slides the content out
 * and removes the panel. The confirm button reports each grid's selected position to the
 * FilterListener. The cancel button reports a reset and empties every list, so bindTagData must
 * run again before the grids show anything.
 */
package com.obnedex.pbk.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obnedex.pbk.data.FilterAgeTagData;
import com.obnedex.pbk.data.FilterTagData;
import com.obnedex.pbk.data.TagListData;
import com.obnedex.pbk.utils.CollectionUtils;
import com.obnedex.pbk.utils.LogUtil;
import com.yueru.pb.R;

import java.util.ArrayList;
import java.util.List;

import adapter.TagAdapter;

import listener.DismissListener;

public class FilterView {

    /**
     * Receives the result of the panel's two buttons; each index is a position in the matching
     * list as last bound, not an item id.
     */
    public interface FilterListener {

        void onFilterApply(int sortIndex, int ageIndex, int countryIndex, int typeIndex, int directionIndex, int languageIndex);

        void onFilterReset();
    }

    @BindView(R.id.sort_rl)
    RecyclerView sortRl;
    @BindView(R.id.apply_age_rl)
    RecyclerView applyAgeRl;
    @BindView(R.id.language_rl)
    RecyclerView languageRl;
    @BindView(R.id.country_rl)
    RecyclerView countryRl;
    @BindView(R.id.type_rl)
    RecyclerView typeRl;
    @BindView(R.id.direction_rl)
    RecyclerView directionRl;
    /**
     * Holds the filter layout inside pickerView; both slide animations run on this view only, so
     * the panel's outer area does not move.
     */
    protected ViewGroup contentContainer;
    /**
     * Root view that is added to and removed from decorView; show, dismiss, isShowing and
     * anchorBelow all work on it.
     */
    private ViewGroup pickerView;
    /**
     * The activity's android.R.id.content container; the panel is attached here so that it
     * overlays the content area.
     */
    private ViewGroup decorView;
    private FilterListener filterListener;
    private DismissListener dismissListener;
    /**
     * True from the start of the slide-out until the posted removal runs, so a second dismiss
     * cannot restart the animation or post the removal again.
     */
    private boolean dismissing;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    private TagAdapter sortAdapter;
    private TagAdapter ageAdapter;
    private TagAdapter languageAdapter;
    private TagAdapter countryAdapter;
    private TagAdapter typeAdapter;
    private TagAdapter directionAdapter;
    /**
     * Created once in initAdapters and afterwards only cleared and refilled in place, never
     * reassigned, so every notifyDataSetChanged call refers to the list its adapter was built
     * with.
     */
    private List<FilterTagData> sortList;
    private List<FilterTagData> countryList;
    private List<FilterTagData> languageList;
    private List<FilterTagData> typeList;
    private List<FilterTagData> directionList;
    private List<FilterAgeTagData> ageList;
    private Context context;

    /**
     * The order matters: initAdapters uses the RecyclerViews that are bound at the end of
     * inflateView, and onAfterInit is an empty hook that runs after both. Field initializers such
     * as contentParams run before this body, so inflateView can already use them.
     */
    public FilterView(Context context) {
        this.context = context;
        inflateView();
        initAdapters();
        onAfterInit();
    }

    /**
     * addView appends the panel as decorView's last child, so it draws above the existing content;
     * only the content container is animated.
     */
    private void showView(View view) {
        decorView.addView(view);
        contentContainer.startAnimation(slideInAnimation);
    }

    public void setFilterListener(FilterListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * Returns this so calls can be chained, unlike setFilterListener.
     */
    public FilterView setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Copies every tag from the six lists into new objects and keeps their selected flags, so
     * later taps in the grids change only these copies and not the items inside tagListData. Each
     * getter must return a non-null list, because a for-each loop over null throws. Each list is
     * cleared first, so a second call replaces the items rather than appending to them.
     */
    public void bindTagData(TagListData tagListData) {
        sortList.clear();
        for (FilterTagData sort : tagListData.getSort_list()
        ) {
            FilterTagData filterTagData = new FilterTagData(sort.getId(), sort.getName(), sort.isSelected());
            sortList.add(filterTagData);
        }
        sortAdapter.notifyDataSetChanged();
        directionList.clear();
        for (FilterTagData tag : tagListData.getDirect_list()
        ) {
            FilterTagData filterTagData = new FilterTagData(tag.getId(), tag.getName(), tag.isSelected());
            directionList.add(filterTagData);
        }
        directionAdapter.notifyDataSetChanged();
        ageList.clear();
        for (FilterAgeTagData tag : tagListData.getAge_list()
        ) {
            FilterAgeTagData filterTagData = new FilterAgeTagData(tag.getMax_age(), tag.getMin_age(), tag.getDesc(), tag.isSelected());
            ageList.add(filterTagData);
        }
        ageAdapter.notifyDataSetChanged();
        languageList.clear();
        for (FilterTagData tag : tagListData.getLanguage_list()
        ) {
            FilterTagData filterTagData = new FilterTagData(tag.getId(), tag.getName(), tag.isSelected());
            languageList.add(filterTagData);
        }
        languageAdapter.notifyDataSetChanged();
        countryList.clear();
        for (FilterTagData tag : tagListData.getCountry_list()
        ) {
            FilterTagData filterTagData = new FilterTagData(tag.getId(), tag.getName(), tag.isSelected());
            countryList.add(filterTagData);
        }
        countryAdapter.notifyDataSetChanged();
        typeList.clear();
        for (FilterTagData tag : tagListData.getType_list()
        ) {
            FilterTagData filterTagData = new FilterTagData(tag.getId(), tag.getName(), tag.isSelected());
            typeList.add(filterTagData);
        }
        typeAdapter.notifyDataSetChanged();
    }

    /**
     * While a slide-out is running the panel is still attached, so show is ignored until the
     * posted removal has run; this also keeps pickerView from being added to a second parent.
     */
    public void show() {

        if (isShowing()) {
            return;
        }
        showView(pickerView);
    }

    /**
     * Both buttons reach this method through the binding class.
     */
    @OnClick({R.id.cancel_tv,
            R.id.sure_tv
    })
    public void onClick(View v) {

        switch (v.getId()) {
            // Cancel starts the slide-out, tells the listener to reset, and then empties all six
            // lists; the panel has nothing to show again until bindTagData is called.
            case R.id.cancel_tv:
                dismiss();
                if (filterListener != null) {
                    filterListener.onFilterReset();
                }
                sortList.clear();
                sortAdapter.notifyDataSetChanged();
                ageList.clear();
                ageAdapter.notifyDataSetChanged();
                countryList.clear();
                countryAdapter.notifyDataSetChanged();
                languageList.clear();
                languageAdapter.notifyDataSetChanged();
                typeList.clear();
                typeAdapter.notifyDataSetChanged();
                directionList.clear();
                directionAdapter.notifyDataSetChanged();
                break;
            case R.id.sure_tv:
                if (filterListener != null) {
                    // Each index is the position of the first selected item, or 0 when the list is
                    // empty or nothing is selected, so a missing selection reports the same value
                    // as choosing the first item. Example: sort items [A, B selected, C] give
                    // sortIndex 1.
                    int sortIndex = 0;
                    if (CollectionUtils.sizeOf(sortList) > 0) {
                        for (int i = 0; i < sortList.size(); i++) {
                            if (sortList.get(i).isSelected()) {
                                sortIndex = i;
                                break;
                            }
                        }
                    }
                    int ageIndex = 0;
                    if (CollectionUtils.sizeOf(ageList) > 0) {
                        for(int i = 0;i < ageList.size();i++){
                            if (ageList.get(i).isSelected()){
                                ageIndex = i;
                                break;
                            }
                        }
                    }
                    int countryIndex = 0;
                    if(CollectionUtils.sizeOf(countryList) > 0){
                        for(int i = 0;i < countryList.size();i++){
                            if (countryList.get(i).isSelected()){
                                countryIndex = i;
                                break;
                            }
                        }
                    }
                    int typeIndex = 0;
                    if(CollectionUtils.sizeOf(typeList) > 0){
                        for(int i = 0;i < typeList.size();i++){
                            if (typeList.get(i).isSelected()){
                                typeIndex = i;
                                break;
                            }
                        }
                    }

                    int directionIndex = 0;
                    if(CollectionUtils.sizeOf(directionList) > 0){
                        for(int i = 0;i < directionList.size();i++){
                            if (directionList.get(i).isSelected()){
                                directionIndex = i;
                                break;
                            }
                        }
                    }
                    int languageIndex = 0;
                    if(CollectionUtils.sizeOf(languageList) > 0){
                        for(int i = 0;i < languageList.size();i++){
                            if (languageList.get(i).isSelected()){
                                languageIndex = i;
                                break;
                            }
                        }
                    }
                    filterListener.onFilterApply(sortIndex, ageIndex, countryIndex,typeIndex,directionIndex,languageIndex);
                }
                // The panel is dismissed whether or not a listener is set.
                dismiss();
                break;
        }
    }

    /**
     * Slides the content container out and detaches pickerView only when the animation ends. The
     * flag is set just after the animation starts and cleared only in the posted removal, so calls
     * made during the slide-out return early.
     */
    public void dismiss() {
        if (dismissing) {
            return;
        }

        // The listener is set again on each dismiss; because slideOutAnimation is shared, only the
        // latest listener reacts when it ends.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The removal is posted rather than done inside onAnimationEnd, so the view tree
                // is not changed while the animation callback is still running.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(pickerView);
                        // pickerView is removed before the flag is cleared and the listener is
                        // told, so a DismissListener that calls show finds the panel detached and
                        // can add it again.
                        dismissing = false;
                        if (dismissListener != null) {
                            dismissListener.onDismiss(FilterView.this);
                        }
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(slideOutAnimation);
        dismissing = true;
    }

    /**
     * Called once from initAdapters; the same animation object is reused on every show.
     */
    public Animation createSlideInAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.slid_in_top);
    }

    public Animation createSlideOutAnimation() {
        return AnimationUtils.loadAnimation(context, R.anim.slid_out_top);
    }


    /**
     * Each of the six grids gets the same setup: a four-column GridLayoutManager and a TagAdapter
     * whose click handler clears every selected flag in its list and then selects the tapped
     * position, so after a tap exactly one item in that list is selected. All the RecyclerView
     * fields must already be bound, which inflateView does.
     */
    protected void initAdapters() {
        slideInAnimation = createSlideInAnimation();
        slideOutAnimation = createSlideOutAnimation();
        directionList = new ArrayList<>();
        directionAdapter = new TagAdapter(context, directionList, null, new TagAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (FilterTagData tag : directionList
                ) {
                    tag.setSelected(false);
                }

                directionList.get(position).setSelected(true);
                directionAdapter.notifyDataSetChanged();
            }
        });
        directionRl.setLayoutManager(new GridLayoutManager(context, 4));
        directionRl.setAdapter(directionAdapter);

        sortList = new ArrayList<>();
        sortAdapter = new TagAdapter(context, sortList, null, new TagAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (FilterTagData tag : sortList
                ) {
                    tag.setSelected(false);
                }

                sortList.get(position).setSelected(true);
                sortAdapter.notifyDataSetChanged();
            }
        });
        sortRl.setLayoutManager(new GridLayoutManager(context, 4));
        sortRl.setAdapter(sortAdapter);
        ageList = new ArrayList<>();
        // The age adapter takes ageList in the second list slot and null in the first, the reverse
        // of the other five, because its items are FilterAgeTagData.
        ageAdapter = new TagAdapter(context, null, ageList, new TagAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (FilterAgeTagData tag : ageList
                ) {
                    tag.setSelected(false);
                }

                ageList.get(position).setSelected(true);
                ageAdapter.notifyDataSetChanged();
            }
        });
        applyAgeRl.setLayoutManager(new GridLayoutManager(context, 4));
        applyAgeRl.setAdapter(ageAdapter);
        languageList = new ArrayList<>();
        languageAdapter = new TagAdapter(context, languageList, null, new TagAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (FilterTagData tag : languageList
                ) {
                    tag.setSelected(false);
                }

                languageList.get(position).setSelected(true);
                languageAdapter.notifyDataSetChanged();
            }
        });
        languageRl.setLayoutManager(new GridLayoutManager(context, 4));
        languageRl.setAdapter(languageAdapter);
        countryList = new ArrayList<>();
        countryAdapter = new TagAdapter(context, countryList, null, new TagAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (FilterTagData tag : countryList
                ) {
                    tag.setSelected(false);
                }

                countryList.get(position).setSelected(true);
                countryAdapter.notifyDataSetChanged();
            }
        });
        countryRl.setLayoutManager(new GridLayoutManager(context, 4));
        countryRl.setAdapter(countryAdapter);
        typeList = new ArrayList<>();
        typeAdapter = new TagAdapter(context, typeList, null, new TagAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                for (FilterTagData tag : typeList
                ) {
                    tag.setSelected(false);
                }

                typeList.get(position).setSelected(true);
                typeAdapter.notifyDataSetChanged();
            }
        });
        typeRl.setLayoutManager(new GridLayoutManager(context, 4));
        typeRl.setAdapter(typeAdapter);

    }


    protected void onAfterInit() {
    }

    /**
     * The context must be an Activity, because it is cast to reach the window whose content view
     * hosts the panel.
     */
    protected void inflateView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        decorView = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated with decorView as the parent but not attached, then given FrameLayout
        // MATCH_PARENT params; anchorBelow later casts these params to FrameLayout.LayoutParams.
        pickerView = (ViewGroup) layoutInflater.inflate(R.layout.layout_basepickerview, decorView, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pickerView.setLayoutParams(params);

        // contentParams makes the container full width, sized to its content's height and placed
        // at the top.
        contentContainer = pickerView.findViewById(R.id.content_container);
        contentContainer.setLayoutParams(contentParams);
        // The filter layout goes into the container before binding, because ButterKnife.bind must
        // find the six RecyclerViews and both buttons inside pickerView.
        LayoutInflater.from(context).inflate(R.layout.layout_filter, contentContainer);
        ButterKnife.bind(this, pickerView);
    }

    /**
     * Searches decorView's descendants for the outmost container, which setOutsideTouchable finds
     * inside pickerView, so this stays true from show until the posted removal in dismiss.
     */
    public boolean isShowing() {
        return decorView.findViewById(R.id.outmost_container) != null;
    }

    /**
     * Moves the panel down by the view's bottom edge, in pixels measured from that view's parent's
     * top. For example, a bar whose bottom is 240 leaves the top 240 px of the content area
     * uncovered.
     */
    public void anchorBelow(View view) {
        int bottom = view.getBottom();
        LogUtil.error("bottom: " + bottom);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pickerView.getLayoutParams();
        layoutParams.topMargin = bottom;
        pickerView.setLayoutParams(layoutParams);
    }

    /**
     * Call this before show to indicating if you should be able to dismiss it by touching the
     * outside region.
     */
    public FilterView setOutsideTouchable(boolean outsideTouchable) {
        // Passing false removes the listener, so touches outside no longer dismiss the panel.
        pickerView.findViewById(R.id.outmost_container)
                .setOnTouchListener(outsideTouchable ? outsideTouchListener : null);
        return this;
    }

    /**
     * Dismisses on touch-down only and returns false, so the view's own touch handling still runs
     * for the same gesture.
     */
    private final View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismiss();
            }
            return false;
        }
    };

    /**
     * Declared last but still initialized before the constructor body runs, because Java runs
     * field initializers first.
     */
    private final FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.TOP);
}
