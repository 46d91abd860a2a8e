/*
 * Shows a paged list of used coupons and reacts to string-typed CouponEvents that arrive on the
 * main thread while the view is shown. The interactor performs loads and deletes and writes their
 * results into its shared state; when the matching event arrives, the presenter reads that state,
 * rebuilds or extends the entries list, and hands it to the view. A non-empty list ends in a
 * marker entry (type 6, later swapped for type 4 or 5 at the end of data), and appended or patched
 * coupons are inserted just before it. After a single delete, the freed slot is refilled by a
 * delayed one-coupon fetch. Batch selection is kept as "id;style" keys in two shared sets, one of
 * them recording deselections in select-all mode. The fields page, loadedCount, totalCount,
 * hasMore, loadFailed and rangeMode together decide which page is requested next.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.CommonCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.state.UsedCouponState;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;
import com.lib.mycoupon.core.mvp.presenter.interactor.UsedCouponInteractor;
import com.lib.mycoupon.core.mvp.presenter.ui.NullUsedCouponView;
import com.lib.mycoupon.core.mvp.presenter.ui.UsedCouponView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Used (expired/spent) coupon list presenter.
 * Manages loading, infinite scroll, deletion, and selection state.
 */
public final class UsedCouponPresenter extends BasePresenter<UsedCouponView> {
    /**
     * Page size. A response shorter than this means no further pages, and in range mode page
     * numbers are derived from loadedCount divided by it.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Delay in milliseconds for the refill fetch when the delete result asks for one.
     */
    private static final int DIALOG_ANIM_DELAY = 400;

    private Context context;
    /**
     * Package-private so LoadNextRunnable can call checkUsedCoupons directly.
     */
    UsedCouponInteractor couponModel;
    /**
     * The list handed to the view. It mixes CouponEntity items (type 1) with marker entries such
     * as empty, error and trailing entries.
     */
    private ArrayList<BaseEntity> entries;
    /**
     * Single reusable instances, added back to the list rather than recreated on each load.
     */
    private BaseEntity couponCenterEntry;
    private BaseEntity emptyEntry;
    private Runnable loadNextRunnable;
    /**
     * Page number of the latest request; 1 makes the next ShowUsedCoupon event rebuild the list
     * instead of appending.
     */
    private int page;
    private boolean hasMore;
    /**
     * Set when a later page fails, so the next loadMore or loadNextRange re-requests the same page
     * instead of advancing.
     */
    private boolean loadFailed;
    /**
     * Number of coupon entries currently in the list; package-private because LoadNextRunnable
     * reads it to pick the refill position.
     */
    int loadedCount;
    /**
     * Id of the coupon from the last delete request, matched against entries when the
     * single-delete result arrives.
     */
    private String deleteCouponId;
    /**
     * Request list reused by both delete paths and emptied before each new request.
     */
    private ArrayList<DeleteCouponEntity> deleteEntities;
    /**
     * Server total, taken from the first page and decremented on each successful single delete.
     */
    private int totalCount;
    /**
     * Set by loadNextRange and cleared by refresh; while true, loadMore computes the page from
     * loadedCount instead of incrementing it.
     */
    private boolean rangeMode;

    // ==================== Constructor ====================

    public UsedCouponPresenter(Context context) {
        page = 1;
        hasMore = false;
        loadFailed = false;
        entries = new ArrayList<>();
        loadedCount = 0;
        deleteCouponId = "";
        deleteEntities = new ArrayList<>();
        totalCount = 0;
        rangeMode = false;
        // The runnable and marker entries each keep a reference back to this presenter.
        loadNextRunnable = new LoadNextRunnable(this);
        couponModel = new UsedCouponInteractor(context);
        this.context = context;
        emptyEntry = new EmptyEntry(this);
        couponCenterEntry = new CouponCenterEntry(this);
    }

    // ==================== BasePresenter Overrides ====================

    @Override
    protected final IBaseUI createNullObject() {
        return new NullUsedCouponView();
    }

    /**
     * Generic events and lifecycle callbacks are deliberately empty; all handling goes through the
     * CouponEvent overload below.
     */
    @Override
    public final void onEvent(BaseEvent baseEvent) {
    }

    @Override
    protected final void onAttach(IBaseUI iBaseUI) {
    }

    @Override
    protected final void onDetach(IBaseUI iBaseUI) {
    }

    @Override
    public final void onEventMainThread(BaseEvent baseEvent) {
    }

    @Override
    protected final void onSuspend() {
    }

    // ==================== Event Dispatcher ====================

    /**
     * Central event dispatcher for all coupon-related events.
     */
    public final void onEventMainThread(CouponEvent couponEvent) {
        // Events arriving while the view is not shown are dropped, not queued.
        if (!isShow) {
            return;
        }

        // Dispatch is by the event's type string; unknown types fall through to default and are
        // ignored.
        switch (couponEvent.getType()) {
            case "ShowUsedCoupon":
                handleShowCoupon();
                break;

            case "ShowNetworkError":
                handleNetworkError();
                break;

            case "CancelSellShare":
                // Stores the coupon in shared state so cancelSellCurrent or cancelShareCurrent can
                // act on it after confirmation; an extra of "1" picks the sell dialog, any other
                // value the share dialog.
                if (couponEvent.getData() instanceof CouponEntity) {
                    String extra = couponEvent.getExtra();
                    CouponEntity couponEntity = (CouponEntity) couponEvent.getData();
                    couponModel.getState().setCurShareSellCoupon(couponEntity);
                    if ("1".equals(extra)) {
                        getUI().showCancelSellDialog();
                    } else {
                        getUI().showCancelShareDialog();
                    }
                }
                break;

            case "UsedCancelSellResult":
                // Sell-cancel reloads the list on success and on failure alike, whereas
                // share-cancel below refreshes only on success.
                Result resultData = couponModel.getState().getCurResult();
                if (resultData != null) {
                    String resultMsg = resultData.msg;
                    if (resultData.result) {
                        getUI().onSellCancelResult(true, resultMsg);
                    } else {
                        getUI().onSellCancelResult(false, resultMsg);
                    }
                    refresh();
                }
                break;

            case "UsedCancelShareResult":
                Result shareResultData = couponModel.getState().getCurResult();
                if (shareResultData != null) {
                    String shareResultMsg = shareResultData.msg;
                    if (shareResultData.result) {
                        getUI().onShareCancelResult(true, shareResultMsg);
                        refresh();
                    } else {
                        getUI().onShareCancelResult(false, shareResultMsg);
                    }
                }
                break;

            case "JumpToCouponCenter":
                getUI().openCouponCenter();
                break;

            case "UsedDeleteCoupon":
                handleDeleteCoupon(couponEvent);
                break;

            case "UsedSingleDeleteResult":
                handleSingleDeleteResult();
                break;

            // A patch is the single coupon fetched by LoadNextRunnable to fill the slot left by a
            // delete.
            case "UsedPatchCoupon":
                handlePatchCoupon();
                break;

            case "UsedMultipleDeleteResult":
                handleMultipleDeleteResult();
                break;

            // The extra carries the coupon's "id;style" selection key.
            case "UsedAddSelectCoupon":
                updateSelection(true, couponEvent.getExtra());
                break;

            case "UsedRemoveSelectCoupon":
                updateSelection(false, couponEvent.getExtra());
                break;

            case "UsedUpdateBatchNum":
                HashSet<String> selectedSet = couponModel.getState().getSelectCouponHashSet();
                getUI().updateBatchDeleteCount(selectedSet.size());
                break;

            default:
                break;
        }
    }

    // ==================== Event Handlers ====================

    private void handleShowCoupon() {
        // The interactor leaves the loaded page in shared state; nothing is done if it is absent.
        CommonCouponEntity dataEntity = couponModel.getState().getCommonCouponEntity();
        if (dataEntity == null) {
            return;
        }

        ArrayList<CouponEntity> couponList = dataEntity.couponList;
        ArrayList<CouponEntity> coupons = dataEntity.couponList;
        // Uses loadedCount before this page is counted. Example: loadedCount 10, 10 new coupons,
        // total 25 gives 10 <= 10 and 20 < 25, so more; with total 20 it gives 20 < 20, false.
        boolean hasMoreData = coupons != null
                && PAGE_SIZE <= coupons.size()
                && (loadedCount + coupons.size() < dataEntity.totalCount);
        hasMore = hasMoreData;

        // First page replaces the whole list; a non-empty one ends with the type 6 marker that
        // later appends insert before.
        if (page == 1) {
            // First page: full refresh
            totalCount = dataEntity.totalCount;
            entries.clear();
            ArrayList<CouponEntity> newCoupons = dataEntity.couponList;
            if (newCoupons == null || newCoupons.size() == 0) {
                entries.add(emptyEntry);
                loadedCount = 0;
            } else {
                entries.addAll(newCoupons);
                entries.add(couponCenterEntry);
                loadedCount = newCoupons.size();
            }
            getUI().showCoupons(entries, "" + totalCount);
            // May swap the trailing marker for an end-of-list entry when hasMore is false.
            onListLoaded(couponList);
        } else {
            // Subsequent pages: append
            appendCoupons(couponList);
            onListLoaded(couponList);
        }
    }

    private void handleNetworkError() {
        // A first-page failure replaces the list with a single error entry; a later-page failure
        // keeps loaded coupons and only marks the footer and loadFailed.
        if (page == 1) {
            entries.clear();
            entries.add(new NetworkErrorEntry(this));
            getUI().onCouponsLoaded(entries);
        } else {
            loadFailed = true;
            getUI().setLoadMoreState("loading_failed");
        }
    }

    /**
     * Accepts only CouponEntity data. Deletable coupons get a confirm dialog carrying the
     * "id;style" key that deleteSingleCoupon later splits; non-deletable coupons get a dialog only
     * for special types, otherwise nothing happens.
     */
    private void handleDeleteCoupon(CouponEvent couponEvent) {
        if (!(couponEvent.getData() instanceof CouponEntity)) {
            return;
        }
        CouponEntity deleteEntity = (CouponEntity) couponEvent.getData();
        deleteCouponId = deleteEntity.getId();
        if (deleteEntity == null) {
            return;
        }
        if (deleteEntity.canDelete) {
            getUI().showDeleteConfirmDialog(
                    deleteEntity.id + ";" + deleteEntity.couponStyle);
        } else if (CouponTextUtils.isSpecialType(deleteEntity)) {
            getUI().showCannotDeleteDialog();
        }
    }

    private void handleSingleDeleteResult() {
        DeleteResult deleteData = couponModel.getState().getDeleteResult();
        if (deleteData == null) {
            return;
        }

        // flag means the delete succeeded; the toast at the end is shown for both outcomes.
        if (deleteData.flag) {
            JDMtaUtils.sendExposureData(
                    context.getApplicationContext(),
                    context.getClass().getName(),
                    "Coupons_Main",
                    "",
                    "Coupons_DeleteCouponSuccess",
                    "1",
                    "", "", "");

            // Linear search for a type 1 entry whose id equals deleteCouponId; if none matches,
            // foundIndex ends equal to entries.size().
            int foundIndex = 0;
            for (; foundIndex < entries.size(); foundIndex++) {
                BaseEntity entry = entries.get(foundIndex);
                String entryId = "";
                if (entry instanceof CouponEntity) {
                    entryId = ((CouponEntity) entry).getId();
                }
                if (entry.getType() != 1 || !deleteCouponId.equals(entryId)) {
                    continue;
                }
                break;
            }

            // Counters and the adapter change only when the entry was found; notifyAdapterItem
            // gets code 1 for a removal at that position.
            if (foundIndex < entries.size()) {
                entries.remove(entries.get(foundIndex));
                loadedCount--;
                totalCount--;
                getUI().notifyAdapterItem(1, foundIndex);

                // Keeps the shown count from going negative.
                if (totalCount <= 0) {
                    getUI().updateUsedCouponNum(0);
                } else {
                    getUI().updateUsedCouponNum(totalCount);
                }
            }

            // After the last coupon is removed, any leading type 0 entry is kept, everything else
            // including the trailing marker is dropped, and the empty entry is appended, e.g.
            // [type 0, type 6] becomes [type 0, empty].
            if (loadedCount == 0) {
                // List is now empty
                if (entries.size() != 0 && entries.get(0).getType() == 0) {
                    BaseEntity firstEntry = entries.get(0);
                    entries.clear();
                    entries.add(firstEntry);
                } else {
                    entries.clear();
                }
                int insertIndex = entries.size();
                entries.add(insertIndex, emptyEntry);
                getUI().bindCouponList(entries, "" + totalCount);
            } else if (hasMore && context != null && context instanceof BaseActivity) {
                // More coupons to load
                int delayMs = deleteData.delay ? DIALOG_ANIM_DELAY : 0;
                ((BaseActivity) context).post(loadNextRunnable, delayMs);
            }
        }

        getUI().showToast(deleteData.msg);
    }

    private void handlePatchCoupon() {
        CommonCouponEntity patchData = couponModel.getState().getPatchCouponEntity();
        if (patchData == null) {
            return;
        }

        ArrayList<CouponEntity> patchList = patchData.couponList;
        if (patchList != null && patchList.size() != 0) {
            // Inserts the first patched coupon before the trailing marker and notifies code 2 at
            // that index; an empty patch means nothing is left to pull in.
            int insertIndex = entries.size() - 1;
            entries.add(insertIndex, patchList.get(0));
            loadedCount++;
            getUI().notifyAdapterItem(2, insertIndex);
        } else {
            hasMore = false;
            showReachEnd();
        }
    }

    private void handleMultipleDeleteResult() {
        DeleteResult deleteData = couponModel.getState().getDeleteResult();
        if (deleteData == null) {
            return;
        }

        // On success batch mode ends and the list reloads from page 1, which also clears the
        // selection.
        if (deleteData.flag) {
            getUI().exitBatchMode();
            refresh();
        }
        getUI().showToast(deleteData.msg);
    }

    /**
     * Empty keys are ignored. In select-all mode the reverse set records keys the user deselected
     * so appended pages do not reselect them, and reselecting a key removes it from that set.
     */
    private void updateSelection(boolean add, String couponKey) {
        if (!TextUtils.isEmpty(couponKey)) {
            UsedCouponState state = couponModel.getState();
            HashSet<String> selectedSet = state.getSelectCouponHashSet();
            if (add) {
                selectedSet.add(couponKey);
                HashSet<String> reverseSet = state.getReverseSelectCouponHashSet();
                if (couponModel.getState().isAllSelectMode() && reverseSet.contains(couponKey)) {
                    reverseSet.remove(couponKey);
                }
            } else {
                selectedSet.remove(couponKey);
                if (couponModel.getState().isAllSelectMode()) {
                    state.getReverseSelectCouponHashSet().add(couponKey);
                }
            }
            getUI().updateBatchDeleteCount(selectedSet.size());
        }
    }

    // ==================== List Management ====================

    private void onListLoaded(ArrayList<CouponEntity> newCoupons) {
        // An empty response only hides the footer and leaves the trailing marker as is; a
        // non-empty one clears loadFailed and sets the footer from hasMore.
        if (newCoupons == null || newCoupons.size() == 0) {
            getUI().setLoadMoreState("reach_end_invisible");
        } else {
            if (hasMore) {
                getUI().setLoadMoreState("loading_success");
            } else {
                showReachEnd();
            }
            loadFailed = false;
        }
    }

    private void appendCoupons(ArrayList<CouponEntity> newCoupons) {
        if (newCoupons == null || newCoupons.size() == 0) {
            showReachEnd();
            return;
        }

        loadedCount += newCoupons.size();
        // Inserts before the last entry, which is the trailing marker after a first page with
        // coupons.
        entries.addAll(entries.size() - 1, newCoupons);

        HashSet<String> selectedSet = couponModel.getState().getSelectCouponHashSet();
        // In select-all mode, unless every coupon in the total is already selected, each new
        // coupon's key is selected unless it is in the reverse set. Example: total 25, 10
        // selected, 10 new with one deselected gives 19.
        if (couponModel.getState().isAllSelectMode() && selectedSet.size() != totalCount) {
            HashSet<String> reverseSet = couponModel.getState().getReverseSelectCouponHashSet();
            StringBuilder keyBuilder = new StringBuilder();
            for (CouponEntity couponEntity : newCoupons) {
                // One builder is reused per coupon, so it is emptied before each key is built.
                keyBuilder.delete(0, keyBuilder.length());
                keyBuilder.append(couponEntity.id).append(";").append(couponEntity.couponStyle);
                if (!reverseSet.contains(keyBuilder.toString())) {
                    selectedSet.add(keyBuilder.toString());
                }
            }
            getUI().updateBatchDeleteCount(couponModel.getState().getSelectCouponHashSet().size());
        }

        getUI().refreshAdapter();
    }

    private void showReachEnd() {
        // Expects a non-empty list. Only a type 6 marker is swapped, for type 5 or 4 depending on
        // the coupon-market flag, so repeated calls rebind at most once; the rebind passes
        // loadedCount rather than totalCount.
        int lastIndex = entries.size() - 1;
        if (6 == entries.get(lastIndex).getType()) {
            entries.remove(lastIndex);
            if (DeepLinkCouponCenterHelper.isDisplayCouponMarket()) {
                entries.add(lastIndex, createTypedEntity(5));
            } else {
                entries.add(lastIndex, createTypedEntity(4));
            }
            getUI().bindCouponList(entries, "" + loadedCount);
        }
        getUI().setLoadMoreState("reach_end_invisible");
    }

    private BaseEntity createTypedEntity(int type) {
        return new TypedEntry(this, type);
    }

    // ==================== Public Navigation Methods ====================

    public final void refresh() {
        // Resets paging and selection, including the reverse set through setAllSelectMode, then
        // requests page 1 with no range; the ShowUsedCoupon event that follows rebuilds the list.
        page = 1;
        loadedCount = 0;
        getUI().updateBatchDeleteCount(0);
        getUI().setSelectAllChecked(false);
        setAllSelectMode(false);
        couponModel.getState().getSelectCouponHashSet().clear();
        rangeMode = false;
        couponModel.loadUsedCouponPage(page, "");
    }

    public final void loadMore() {
        if (hasMore) {
            getUI().setLoadMoreState("loading_success");
            // After a failure the page is not advanced, so the same page is retried.
            if (!loadFailed) {
                if (rangeMode) {
                    // Range mode derives the page from what is loaded, e.g. 25 loaded gives 25 /
                    // 10 + 1 = 3.
                    page = (loadedCount / PAGE_SIZE) + 1;
                } else {
                    page++;
                }
            }
            couponModel.loadUsedCouponPage(page, "");
        } else {
            showReachEnd();
        }
    }

    public final void cancelSellCurrent() {
        // Acts on the coupon stored by the CancelSellShare event; nothing is sent if none was
        // stored.
        CouponEntity curCoupon = couponModel.getState().getCurShareSellCoupon();
        if (curCoupon != null) {
            couponModel.cancelSell(curCoupon);
        }
    }

    public final void cancelShareCurrent() {
        CouponEntity curCoupon = couponModel.getState().getCurShareSellCoupon();
        if (curCoupon != null) {
            couponModel.cancelShare(curCoupon);
        }
    }

    // ==================== Getters ====================

    public final CommonCouponEntity getCouponData() {
        return couponModel.getState().getCommonCouponEntity();
    }

    public final int getLoadedCount() {
        return loadedCount;
    }

    public final int getTotalCount() {
        return totalCount;
    }

    public final boolean isAllSelectMode() {
        return couponModel.getState().isAllSelectMode();
    }

    public final int getDeleteMaxCount() {
        return couponModel.getState().getDeleteMaxCount();
    }

    public final HashSet<String> getReverseSelected() {
        return couponModel.getState().getReverseSelectCouponHashSet();
    }

    /**
     * Returns the raw set of "id;style" keys.
     */
    public final HashSet getSelected() {
        return couponModel.getState().getSelectCouponHashSet();
    }

    // ==================== Delete Operations ====================

    public final void deleteSingleCoupon(String couponKey) {
        // Splits the key at the first ';', e.g. "123;2" gives id "123" and style parsed from "2";
        // the true flag sets this single delete apart from deleteSelectedCoupons, which passes
        // false.
        if (!TextUtils.isEmpty(couponKey)) {
            if (deleteEntities.size() > 0) {
                deleteEntities.clear();
            }
            DeleteCouponEntity deleteCouponEntity = new DeleteCouponEntity();
            String[] parts = couponKey.split(";", 2);
            if (!TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                deleteCouponEntity.couponId = parts[0];
                deleteCouponEntity.couponStyle = CouponTextUtils.parseIntSafe(parts[1]);
                deleteEntities.add(deleteCouponEntity);
                couponModel.deleteCoupons(deleteEntities, true);
            }
        }
    }

    /**
     * Switching select-all mode either way also clears the recorded deselections.
     */
    public final void setAllSelectMode(boolean selectMode) {
        UsedCouponState state = couponModel.getState();
        state.getReverseSelectCouponHashSet().clear();
        state.setAllSelectMode(selectMode);
    }

    public final void checkDeleteLimit() {
        // Three outcomes: nothing selected shows a toast, more than the limit shows the exceed
        // dialog with the limit, otherwise the dialog is shown with false and 0.
        int selectedCount = getSelected().size();
        int maxDelete = couponModel.getState().getDeleteMaxCount();
        if (selectedCount == 0) {
            getUI().showToast(context.getString(R.string.coupon_not_selected));
        } else if (selectedCount > maxDelete) {
            getUI().showDeleteExceedDialog(true, maxDelete);
        } else {
            getUI().showDeleteExceedDialog(false, 0);
        }
    }

    public final void deleteSelectedCoupons() {
        HashSet selected = getSelected();
        Iterator<String> iterator = selected.iterator();
        int maxDelete = couponModel.getState().getDeleteMaxCount();
        if (deleteEntities.size() > 0) {
            deleteEntities.clear();
        }
        int count = 0;
        // Sends at most maxDelete keys in HashSet iteration order, e.g. 20 of 25 selected; keys
        // with an empty id or style are skipped and not counted.
        while (iterator.hasNext() && count < maxDelete) {
            DeleteCouponEntity deleteCouponEntity = new DeleteCouponEntity();
            String key = String.valueOf(iterator.next());
            String[] parts = key.split(";", 2);
            if (!TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
                deleteCouponEntity.couponId = parts[0];
                deleteCouponEntity.couponStyle = CouponTextUtils.parseIntSafe(parts[1]);
                deleteEntities.add(deleteCouponEntity);
                count++;
            }
        }
        couponModel.deleteCoupons(deleteEntities, false);
    }

    public final void loadNextRange() {
        // Range mode stays on until refresh clears it.
        rangeMode = true;
        if (hasMore) {
            getUI().setLoadMoreState("loading_success");
            if (!loadFailed) {
                page++;
            }
            // Range text runs from the next page to the limit in pages, e.g. loadedCount 10 and
            // limit 50 give "2-5".
            String pageRange = ((loadedCount / PAGE_SIZE) + 1) + "-" + (getDeleteMaxCount() / PAGE_SIZE);
            couponModel.loadUsedCouponPage(page, pageRange);
        } else {
            showReachEnd();
        }
    }

    // ==================== Exposure Reporting ====================

    public final void reportListExposure(int maxVisible) {
        // Scans the first maxVisible entries, clamped to the list size, and reports only type 1
        // coupons as "shop@batch@kind" joined by '_', using "-100" for a missing id and 11 for
        // markingType 2.
        if (entries.size() == 0) {
            return;
        }
        StringBuilder exposureBuilder = new StringBuilder();
        if (maxVisible > entries.size()) {
            maxVisible = entries.size();
        }
        int normalCount = 0;
        for (int i = 0; i < maxVisible; i++) {
            BaseEntity entry = entries.get(i);
            if (entry == null || entry.getType() != 1) {
                continue;
            }
            // The check runs before counting, so up to 51 coupons are reported.
            if (normalCount > 50) {
                break;
            }
            normalCount++;
            if (entry instanceof CouponEntity) {
                CouponEntity couponEntity = (CouponEntity) entry;
                if (!TextUtils.isEmpty(couponEntity.shopId)) {
                    exposureBuilder.append(couponEntity.shopId);
                } else {
                    exposureBuilder.append("-100");
                }
                exposureBuilder.append("@");
                if (!TextUtils.isEmpty(couponEntity.batchId)) {
                    exposureBuilder.append(couponEntity.batchId);
                } else {
                    exposureBuilder.append("-100");
                }
                exposureBuilder.append("@");
                if (couponEntity.markingType == 2) {
                    exposureBuilder.append(11);
                } else {
                    exposureBuilder.append(couponEntity.typeCoupon);
                }
                exposureBuilder.append("_");
            }
        }
        if (exposureBuilder.length() > 0) {
            // Drops the trailing '_', e.g. "12@34@11_" becomes "12@34@11".
            String exposureData = exposureBuilder.substring(0, exposureBuilder.length() - 1);
            JDMtaUtils.sendExposureData(
                    context.getApplicationContext(),
                    context.getClass().getName(),
                    "Coupons_Main",
                    "",
                    "Coupon_CouponListUseExpo",
                    exposureData,
                    "", "", "");
        }
    }
}
