/*
 * Drives the unused-coupon list screen: pages of UnUsedCouponEntity are turned into one flat
 * `items` list of header rows, coupon rows and a single trailing row, which is handed to a
 * CouponCountdownView. The base list presenter fetches pages through the UnUsedCouponInteractor
 * made in createInteractor and calls handleData or handleNetError with the page index. Later
 * requests such as deletes, share/sell checks, conversion and inform-bar loads are sent through
 * the same interactor. Their results are read back from NewUnUsedCouponState when a CouponEvent of
 * the matching type reaches onEventMainThread, and only while `isShow` is true. The count fields,
 * the header-shown flags, `shareExpiredPositions` with `shareCursor`, and `countdownCoupons` are
 * shared across these paths and must stay in step with the rows in `items`.
 */
package com.lib.mycoupon.core.mvp.presenter.expired;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseListInteractor;
import com.weltetia.cleanmvp.presenter.BaseRecycleViewPresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.utils.MyCountdownTimer;
import com.lib.mycoupon.core.R;
import com.lib.mycoupon.core.mvp.model.entity.BaseEntity;
import com.lib.mycoupon.core.mvp.model.entity.ConvertibleCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.DeleteResult;
import com.lib.mycoupon.core.mvp.model.entity.FetchHeaderEntity;
import com.lib.mycoupon.core.mvp.model.entity.HourCouponStatus;
import com.lib.mycoupon.core.mvp.model.entity.NotifyEntity;
import com.lib.mycoupon.core.mvp.model.entity.Result;
import com.lib.mycoupon.core.mvp.model.entity.ShareSellAuthEntity;
import com.lib.mycoupon.core.mvp.model.entity.ShareUrlEntity;
import com.lib.mycoupon.core.mvp.model.entity.UnUsedCouponEntity;
import com.lib.mycoupon.core.mvp.model.state.NewUnUsedCouponState;
import com.lib.mycoupon.core.mvp.model.util.CouponEvent;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;
import com.lib.mycoupon.core.mvp.model.util.InformBarState;
import com.lib.mycoupon.core.mvp.presenter.interactor.UnUsedCouponInteractor;
import com.lib.mycoupon.core.mvp.presenter.ui.CouponCountdownView;
import com.lib.mycoupon.core.mvp.presenter.ui.EmptyCouponListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public final class UnUsedCouponPresenter extends BaseRecycleViewPresenter<UnUsedCouponEntity, CouponCountdownView> {
   private static final String GET_FETCH_NUM_RESULT = "GetFetchNumResult";
   private static final String DELETE_COUPON = "DeleteCoupon";
   private static final String SINGLE_DELETE_RESULT = "SingleDeleteResult";
   private static final String MULTIPLE_DELETE_RESULT = "MultipleDeleteResult";
   private static final String PATCH_COUPON = "PatchCoupon";
   /**
    * Number of coupon rows placed in `items` so far. appendItems sets it, and appendCoupons,
    * PATCH_COUPON and removeDeletedCoupon adjust it. It is the base for the next-coupon index, the
    * paging test and the search page numbers.
    */
   int couponCount = 0;
   /**
    * Total reported by the first page. It drops by one for each single delete, and that new value
    * is what updateUnusedCount shows.
    */
   private int totalCount = 0;
   /**
    * Set when DELETE_COUPON opens the confirm dialog, so that removeDeletedCoupon can later find
    * the row to drop.
    */
   private String lastDeletedCouponId = "";
   private static final String ADD_SELECT_COUPON = "AddSelectCoupon";
   private static final String REMOVE_SELECT_COUPON = "RemoveSelectCoupon";
   private static final String COVERT_COUPON = "CovertCoupon";
   /**
    * When true, a successful multiple delete opens the receive dialog for the convertible coupon
    * once and then clears the flag.
    */
   private boolean convertPending = false;
   private static final String RECEIVE_COUPON_RESULT = "ReceiveCouponResult";
   /**
    * Index into shareExpiredPositions of the coupon the next share-reminder click points to. A
    * first page resets it to 0, each SHARE_WILL_EXPIRED_CLICK moves it up by one, and a single
    * delete above it can move it back.
    */
   private int shareCursor = 0;
   /**
    * Copied from each page's getCouponAbtest and passed to openCouponPage when the fetch header is
    * clicked.
    */
   private int abTestType;
   private static final String GET_SHARE_SELL_AUTH = "GetShareSellAuth";
   private static final String SHARE_SELL_AUTH = "ShareSellAuth";
   private static final String SHARE_URL_RESULT = "ShareUrlResult";
   private static final String CANCEL_SHARE_SUCCESS = "CancelShareSuccess";
   private static final String CANCEL_SHARE_FAIL = "CancelShareFail";
   private static final String COUPON_SELL_RESULT = "CouponSellResult";
   private static final String UPDATE_BATCH_NUM = "UpdateBatchNum";
   private static final String REMOVE_FETCH_HEADER = "RemoveFetchHeader";
   private static final String REMOVE_NOTIFY_HEADER = "RemoveNotifyHeader";
   private static final String SHOW_INFORM_BAR = "ShowInformBar";
   private static final String HOUR_COUPON_CLICK = "HourCouponClick";
   private static final String HOUR_COUPON_CAN_USE = "HourCouponCanUse";
   /**
    * True while the local share reminder (a NotifyEntity of type 1) is in the list. When the top
    * bar is closed, it chooses which of the two click events is reported.
    */
   private boolean shareRemindShown = false;
   /**
    * Coupon positions from the first page, counted without the fetch-header row.
    * removeDeletedCoupon shifts them down when a row above them is deleted.
    */
   private ArrayList<Integer> shareExpiredPositions;
   private static final String SHARE_WILL_EXPIRED_CLICK = "Share_Will_Expired_Click";
   /**
    * Id of the coupon the share reminder last pointed at. Share clicks and the share dialog
    * compare against it.
    */
   private String selectedCouponId = "";
   /**
    * Each of these two flags stands for one extra row above the coupons. Server positions and
    * reported scroll depths are shifted by one for each flag that is set.
    */
   private boolean fetchHeaderShown = false;
   private boolean informBarShown = false;
   /**
    * Set from the view. While true, handleData neither loads the server inform bar nor reinserts
    * the share reminder on reload.
    */
   private boolean informBarClosed = false;
   private static final String CLICK_COUPON_FETCH_HEADER = "CLickCouponFetchHeader";
   private static final String JUMP_TO_COUPON_CENTER = "JumpToCouponCenter";
   private static final String JUMP_TO_ACT = "JumpToAct";
   private static final String DECORVIEW_REFRESH = "DECORVIEW_REFRESH";
   /**
    * Adapter rows. Optional top rows come first: type 8 for a notify bar and type 0 for the
    * fetch-header slot. Coupon rows of type 1 follow, and one trailing item (loading, empty or
    * placeholder) ends the list; appendCoupons relies on that last slot.
    */
   ArrayList<BaseEntity> items = new ArrayList<>();
   private BaseEntity emptyItem;
   private BaseEntity loadingItem;
   private boolean searching = false;
   /**
    * Size of the first page. loadNextPage subtracts it when it works out the search page number.
    */
   private int firstPageCount;
   private Context context;
   UnUsedCouponInteractor interactor;
   // Requests the coupon that follows the ones already loaded.
   private Runnable loadNextRunnable = new Runnable() {
      @Override
      public void run() {
         // Example: 20 coupons were loaded and one was deleted, so couponCount is 19 and this asks
         // for 20. The PATCH_COUPON branch then inserts the returned coupon before the trailing
         // row.
         interactor.loadPatchCoupon(couponCount + 1);
      }
   };

   /**
    * emptyItem and loadingItem are built once and reused, so removeLoadingItem and appendItems
    * always work with the same instances. The context is passed on only if the interactor is
    * already assigned at this point.
    */
   public UnUsedCouponPresenter(Context context) {
      this.context = context;
      this.emptyItem = new SelectEmptyEntity(this);
      this.loadingItem = new SelectLoadMoreEntity(this);
      if(this.interactor != null) {
         this.interactor.setContext(context);
      }

   }

   /**
    * Keeps the typed interactor in the field so that event handlers can call the coupon-specific
    * requests on it.
    */
   protected final BaseListInteractor<UnUsedCouponEntity> createInteractor() {
      this.interactor = new UnUsedCouponInteractor();
      return this.interactor;
   }

   /**
    * Page 1 resets per-list state, chooses a top notify row, rebuilds `items` and tells the view
    * where to scroll. Later pages only feed new coupons to the countdown and insert them before
    * the trailing row. A null page does nothing.
    */
   protected final void handleData(Object obj, int pageIndex) {
      UnUsedCouponEntity couponData = (UnUsedCouponEntity)obj;
      if(couponData != null) {
         BaseEntity secondItem = null;
         this.abTestType = couponData.getCouponAbtest;
         ArrayList<CouponEntity> couponList = couponData.couponList;
         if(pageIndex == 1) {
            this.getUI().setAllDeleteSwitch(couponData.allDeleteSwitch);
            this.totalCount = couponData.totalCount;
            // The reminder positions and the cursor are replaced only on a first page, so later
            // pages never move an ongoing reminder sequence.
            this.shareExpiredPositions = couponData.shareAndWillExpiredPosition;
            this.shareCursor = 0;
            this.getUI().goCouponCenterImg(couponData.goCouponCenterIcon);
            this.getUI().goCouponCenterText(couponData.goCouponCenterText);
            this.getUI().goCouponMarketText(couponData.goCouponMarketText, couponData.goCouponMarketUrl, couponData.goCouponMarketEventId);
            // Countdown tracking restarts from the first page's coupons. startCountdown also
            // cancels any timer that is already running.
            if(this.countdownCoupons != null) {
               this.countdownCoupons.clear();
            }

            this.addCountdownCoupons(couponList);
            if(this.countdownCoupons != null && !this.countdownCoupons.isEmpty()) {
               this.startCountdown();
            }

            NotifyEntity entity = null;
            // The bar is skipped only when both hold: the global closed flag is set and the
            // current user pin has an entry in closedUsers. For example, after another user closed
            // it, this user still sees the bar.
            if(!InformBarState.closed || TextUtils.isEmpty(InformBarState.closedUsers.get(LoginUserBase.getUserPin()))) {
               // The server bar is fetched asynchronously, and the SHOW_INFORM_BAR branch inserts
               // it. Otherwise a local type-1 reminder is built from firstShareTip, but only when
               // there are share/expire positions.
               if(couponData.existInformBar && !this.informBarClosed) {
                  this.interactor.loadNotifyBar();
               } else {
                  ArrayList<Integer> sharePositions = couponData.shareAndWillExpiredPosition;
                  if(sharePositions != null && !sharePositions.isEmpty()) {
                     this.informBarShown = true;
                     entity = new NotifyEntity();
                     entity.type = 1;
                     entity.informBarContent = couponData.firstShareTip;
                  } else {
                     this.informBarShown = false;
                  }
               }
            }

            // First load: the local reminder, if any, goes on top and its exposure is reported
            // right away.
            if(this.items.size() == 0) {
               if(entity != null) {
                  this.items.add(entity);
                  this.shareRemindShown = true;
                  JDMtaUtils.sendExposureData(this.context.getApplicationContext(), this.context.getClass().getName(), "Coupons_Main", "", "Coupon_ShareRemindExpo", "", "", "", "");
               }

               this.appendItems(couponList);
            } else {
               // Reload: the old list is cleared, but a type-0 fetch-header row in either of the
               // first two slots is kept. An old type-8 row is dropped here and comes back only
               // through SHOW_INFORM_BAR.
               BaseEntity firstItem = this.items.get(0);
               if(this.items.size() > 1) {
                  secondItem = this.items.get(1);
               }

               this.items.clear();
               if(entity != null && !this.informBarClosed) {
                  this.items.add(entity);
               }

               if(firstItem.getType() == 0) {
                  this.items.add(firstItem);
               }

               if(secondItem != null && secondItem.getType() == 0) {
                  this.items.add(secondItem);
               }

               this.appendItems(couponList);
            }

            if(TextUtils.isEmpty(couponData.position)) {
               this.getUI().onCouponsLoadedAt(this.items, this.totalCount + "", 0);
            } else {
               // A position that cannot be parsed stays 0, which means no scroll offset.
               int position = 0;

               try {
                  position = Integer.parseInt(couponData.position);
               } catch (Exception e) {
                  e.printStackTrace();
               }

               // Turns a coupon position into an adapter row. Example: server position 5 with the
               // fetch header and inform bar both shown becomes row 7.
               if(position > 0) {
                  if(this.fetchHeaderShown) {
                     position++;
                  }

                  if(this.informBarShown) {
                     position++;
                  }
               }

               this.getUI().onCouponsLoadedAt(this.items, couponData.totalCount + "", position);
               return;
            }
         } else {
            // Later pages reuse the running timer and only restart it if it stopped. A new timer
            // is created only when none exists yet.
            this.addCountdownCoupons(couponList);
            if(this.countdownCoupons != null && !this.countdownCoupons.isEmpty()) {
               if(this.countdownTimer == null) {
                  this.startCountdown();
               } else if(!this.countdownTimer.mStart) {
                  this.countdownTimer.start();
               }
            }

            this.appendCoupons(couponList);
         }
      }

   }

   protected final IBaseUI createNullObject() {
      return new EmptyCouponListView();
   }

   protected final void onAttach(IBaseUI ui) {
   }

   public final void onEvent(BaseEvent event) {
   }

   /**
    * A failed first page replaces the whole list with a single network-error row. A failed later
    * page keeps the rows and marks the footer as failed.
    */
   protected final void handleNetError(HttpError error, int pageIndex) {
      if(pageIndex == 1) {
         this.items.clear();
         this.items.add(new SelectNetworkErrorEntity(this));
         this.getUI().onCouponsLoaded(this.items);
      } else {
         this.isLoadMoreFailed = true;
         this.getUI().setFooterState("loading_failed");
      }

   }

   public final void onEventMainThread(BaseEvent event) {
   }

   /**
    * A non-empty page is followed by the shared loading row. An empty page becomes the single
    * empty row. Both counters are set to the page size, so this is only used when building a first
    * page.
    */
   private void appendItems(ArrayList<CouponEntity> list) {
      if(list != null && list.size() != 0) {
         this.items.addAll(list);
         this.items.add(this.loadingItem);
         this.firstPageCount = this.couponCount = list.size();
      } else {
         this.items.add(this.emptyItem);
         this.firstPageCount = this.couponCount = 0;
      }

   }

   /**
    * Detaching also cancels the countdown, so the timer stops ticking once the view is gone.
    */
   private synchronized void unbindUI(CouponCountdownView ui) {
      super.detachUI(ui);
      this.cancelCountdown();
   }

   @Override
   public final void detachUI(IBaseUI ui) {
      this.unbindUI((CouponCountdownView)ui);
   }

   /**
    * New coupons go in just before the last item, keeping the trailing row at the end. Empty or
    * null pages change nothing.
    */
   private void appendCoupons(ArrayList<CouponEntity> list) {
      if(list != null && list.size() != 0) {
         this.couponCount += list.size();
         this.items.addAll(this.items.size() - 1, list);
         HashSet selectedIds = this.getState().getSelectCouponHashSet();
         // In all-select mode, freshly loaded coupons are selected unless the user deselected them
         // earlier. Example: the reverse set holds "A;1", and a page with A (style 1) and B (style
         // 2) adds only "B;2". The step is skipped once the selection already equals totalCount.
         if(this.getState().isAllSelectMode() && selectedIds.size() != this.totalCount) {
            HashSet reverseIds = this.getState().getReverseSelectCouponHashSet();
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
               CouponEntity couponEntity = (CouponEntity)iterator.next();
               if(!reverseIds.contains(couponEntity.id + ";" + couponEntity.couponStyle)) {
                  selectedIds.add(couponEntity.id + ";" + couponEntity.couponStyle);
               }
            }

            this.getUI().updateBatchDeleteText(this.getState().getSelectCouponHashSet().size());
         }

         this.getUI().refreshAdapter();
      }
   }

   /**
    * Reads the single-delete result from state. On success it removes the first coupon row whose
    * id equals lastDeletedCouponId and updates counts and reminder positions, then either shows
    * the empty state or schedules a one-coupon refill. The toast is shown whatever the flag is.
    */
   private void removeDeletedCoupon() {
      DeleteResult deleteResult = this.getState().getDeleteResult();
      if(deleteResult != null) {
         if(deleteResult.flag) {
            JDMtaUtils.sendExposureData(this.context.getApplicationContext(), this.context.getClass().getName(), "Coupons_Main", "", "Coupons_DeleteCouponSuccess", "0", "", "", "");

            for(int i = 0; i < this.items.size(); ++i) {
               BaseEntity bean = this.items.get(i);
               if(bean.getType() == 1) {
                  String id = "";
                  if(bean instanceof CouponEntity) {
                     id = ((CouponEntity)bean).getId();
                  }

                  if(TextUtils.equals(this.lastDeletedCouponId, id)) {
                     // The loop breaks right after this removal, so the index shift never affects
                     // the scan.
                     this.items.remove(bean);
                     --this.couponCount;
                     --this.totalCount;
                     this.getUI().onItemChanged(1, i);
                     if(this.totalCount <= 0) {
                        this.getUI().updateUnusedCount(0);
                     } else {
                        this.getUI().updateUnusedCount(this.totalCount);
                     }

                     if(this.shareExpiredPositions != null && !this.shareExpiredPositions.isEmpty()) {
                        // Reminder positions leave out the fetch-header row. When a fetch count
                        // exists that row is at index 0, so a coupon's list index is its position
                        // plus one.
                        byte offset = 0;
                        if(this.getState().getFetchNum() != 0) {
                           offset = 1;
                        }

                        int removedIndex = -1;
                        int index = 0;

                        // Example: the fetch header is shown, positions are [2,5], shareCursor is
                        // 1, and the deleted row is index 3. Entry 2 matches, so the cursor steps
                        // back to 0 because 2 < 5. Entry 5 maps to row 6, which is past row 3, so
                        // it becomes 4. The result is [4] with cursor 0.
                        for(; index < this.shareExpiredPositions.size(); ++index) {
                           Integer position = this.shareExpiredPositions.get(index);
                           if(i == position.intValue() + offset) {
                              if(this.shareCursor < this.shareExpiredPositions.size() && position.intValue() < this.shareExpiredPositions.get(this.shareCursor).intValue()) {
                                 --this.shareCursor;
                              }

                              removedIndex = index;
                           }

                           if(position.intValue() + offset > i) {
                              this.shareExpiredPositions.set(index, Integer.valueOf(position.intValue() - 1));
                           }
                        }

                        if(removedIndex != -1) {
                           this.shareExpiredPositions.remove(removedIndex);
                           // The bar is hidden once no reminder positions are left.
                           if(this.shareExpiredPositions.size() == 0) {
                              this.getUI().hideInformBar();
                           }
                        }
                     }
                     break;
                  }
               }
            }

            // No coupons left: only a leading type-0 header row is kept, the empty row is added
            // after it, and the adapter gets the whole list again.
            if(this.couponCount == 0) {
               BaseEntity firstItem;
               if(this.items.size() != 0 && this.items.get(0).getType() == 0) {
                  firstItem = this.items.get(0);
                  this.items.clear();
                  this.items.add(firstItem);
               } else {
                  this.items.clear();
               }

               int size2 = this.items.size();
               this.items.add(size2, this.emptyItem);
               this.getUI().updateAdapter(this.items, this.totalCount + "");
            } else if(this.hasNextPage && this.context != null && this.context instanceof BaseActivity) {
               ((BaseActivity)this.context).post(this.loadNextRunnable, deleteResult.delay ? 400 : 0);
            }
         }

         this.getUI().showToast(deleteResult.msg);
      }
   }

   /**
    * A successful cancel reloads the first page. A failed cancel only tells the view.
    */
   private void handleCancelShare(boolean success) {
      if(success) {
         this.refreshList("", false);
      } else {
         this.getUI().showCancelShareFailed();
      }

   }

   /**
    * Dispatches on the event's type string. Events that arrive while the presenter is not shown
    * are dropped, and unknown types do nothing.
    */
   public final void onEventMainThread(CouponEvent couponEvent) {
      if (isShow) {
         String type = couponEvent.getType();
         CouponEntity coupon;
         int num;
         BaseEntity firstItem;
         Result result;
         DeleteResult deleteResult;
         UnUsedCouponEntity couponData;
         ArrayList couponList;
         NotifyEntity notifyEntity;
         switch (type) {
            case GET_FETCH_NUM_RESULT:
               // A positive count puts a FetchHeaderEntity in the type-0 slot. After a type-8
               // notify row it goes to index 1, replacing a type-0 row already there. A type-0
               // first row is replaced. Otherwise it is inserted at index 0. A count of zero or
               // less removes a type-0 row from index 0 or 1.
               num = this.getState().getFetchNum();
               if(num > 0) {
                  this.fetchHeaderShown = true;
                  JDMtaUtils.sendExposureData(this.context.getApplicationContext(), this.context.getClass().getName(), "Coupons_Main", "", "Coupon_RecieveExpo", "", "", "", "");
                  FetchHeaderEntity header = new FetchHeaderEntity();
                  header.count = CouponTextUtils.formatBadgeCount(num);
                  if(this.items.size() == 0) {
                     this.items.add(header);
                     this.getUI().onItemChanged(2, 0);
                  } else {
                     firstItem = this.items.get(0);
                     if(8 == firstItem.getType()) {
                        if(this.items.size() > 1 && this.items.get(1).getType() == 0) {
                           this.items.set(1, header);
                           this.getUI().onItemChanged(0, 1);
                        } else {
                           this.items.add(1, header);
                           this.getUI().onItemChanged(2, 1);
                        }
                     } else if(firstItem.getType() == 0) {
                        this.items.set(0, header);
                        this.getUI().onItemChanged(0, 0);
                     } else {
                        this.items.add(0, header);
                        this.getUI().onItemChanged(2, 0);
                     }

                     this.getUI().refreshHeader();
                  }
               } else {
                  this.fetchHeaderShown = false;
                  if(this.items.size() != 0) {
                     if(this.items.get(0).getType() == 0) {
                        this.items.remove(0);
                        this.getUI().onItemChanged(1, 0);
                     } else if(this.items.size() > 1 && this.items.get(1).getType() == 0) {
                        this.items.remove(1);
                        this.getUI().onItemChanged(1, 1);
                     }
                  }
               }
               break;

            case DELETE_COUPON:
               if(couponEvent.getData() instanceof CouponEntity) {
                  coupon = (CouponEntity)couponEvent.getData();
                  // The id is stored before confirmation, so SINGLE_DELETE_RESULT can find the
                  // row. The dialog key uses the "id;style" form that deleteSingleCoupon splits. A
                  // coupon that cannot be deleted gets a dialog only if it is a special type;
                  // otherwise nothing happens.
                  this.lastDeletedCouponId = coupon.getId();
                  if(coupon != null) {
                     if(coupon.canDelete) {
                        this.getUI().showDeleteDialog(coupon.id + ";" + coupon.couponStyle);
                     } else if(CouponTextUtils.isSpecialType(coupon)) {
                        this.getUI().showCannotDeleteDialog();
                     }
                  }
               }
               break;

            case SINGLE_DELETE_RESULT:
               this.removeDeletedCoupon();
               break;

            case MULTIPLE_DELETE_RESULT:
               // A successful batch delete leaves batch mode and reloads the first page instead of
               // removing rows one by one.
               deleteResult = this.getState().getDeleteResult();
               if(deleteResult != null) {
                  if(deleteResult.flag) {
                     this.getUI().exitBatchMode();
                     this.refreshList("", false);
                     if(this.convertPending) {
                        this.getUI().showReceiveDialog(this.getState().getConvertibleCoupon());
                        this.convertPending = false;
                     }
                  }

                  this.getUI().showToast(deleteResult.msg);
               }
               break;

            case PATCH_COUPON:
               // Only the first returned coupon is inserted, before the trailing row. An empty
               // answer means nothing is left, so paging stops and reachEnd swaps the footer.
               couponData = this.getState().getPatchCouponEntity();
               if(couponData != null) {
                  couponList = couponData.couponList;
                  if(couponList != null && couponList.size() != 0) {
                     num = this.items.size() - 1;
                     ((ArrayList)this.items).add(num, couponList.get(0));
                     ++this.couponCount;
                     this.getUI().onItemChanged(2, num);
                  } else {
                     this.hasNextPage = false;
                     this.reachEnd();
                  }
               }
               break;

            case ADD_SELECT_COUPON:
               this.updateSelection(true, couponEvent.getValue());
               break;

            case REMOVE_SELECT_COUPON:
               this.updateSelection(false, couponEvent.getValue());
               break;

            case COVERT_COUPON:
               // With a convertible coupon available, its batch id goes to the batch-delete
               // dialog. Otherwise the request goes straight to the delete-limit check.
               ConvertibleCouponEntity convertible = this.getState().getConvertibleCoupon();
               if(this.getState().isCanCovertCoupon() && convertible != null) {
                  this.getUI().showBatchDeleteDialog(convertible.batchId);
               } else {
                  this.checkDeleteSelection();
               }
               break;

            case RECEIVE_COUPON_RESULT:
               // Only process status 999 is treated as success here. It shows the success toast
               // and reloads the list.
               if(this.getState().getProcessStatus() == 999) {
                  this.getUI().showConvertToast(true);
                  this.refreshList("", false);
               } else {
                  this.getUI().showConvertToast(false);
               }
               break;

            case GET_SHARE_SELL_AUTH:
               // The extra holds the operation as a numeric string, which is parsed for
               // checkShareOrSell. For "0", the click is tagged "1" when the coupon is the one the
               // share reminder pointed at, and "0" otherwise.
               if(couponEvent.getData() instanceof CouponEntity) {
                  coupon = (CouponEntity)couponEvent.getData();
                  String shareType = couponEvent.getExtra();
                  if(coupon != null && !TextUtils.isEmpty(shareType)) {
                     if("0".equals(shareType)) {
                        if(this.selectedCouponId.equals(coupon.getId())) {
                           JDMtaUtils.onClickWithPageId(context, "Coupons_GivetoFriends", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "1", "Coupons_Main");
                        } else {
                           JDMtaUtils.onClickWithPageId(context, "Coupons_GivetoFriends", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "0", "Coupons_Main");
                        }
                     }

                     this.interactor.checkShareOrSell(Integer.parseInt(shareType), coupon);
                  }
               }
               break;

            case SHARE_SELL_AUTH:
               // Three outcomes. Without real-name authentication the auth dialog opens. Under
               // today's operation limit the share or sell dialog opens, chosen by state status
               // "0" or "1". At or over the limit showAuthRequiredDialog opens.
               ShareSellAuthEntity authEntity = this.getState().getShareSellAuth();
               if(authEntity != null) {
                  if(!authEntity.isAutonymAuthentication) {
                     this.getUI().showAuthDialog(authEntity);
                  } else if(authEntity.todayOperationTime < authEntity.todayMaxOperationTime) {
                     CouponEntity curCoupon = this.getState().getCurShareOrSellCoupon();
                     if(curCoupon != null) {
                        if("0".equals(this.getState().getStatus())) {
                           this.getUI().showShareDialog(curCoupon, this.selectedCouponId.equals(curCoupon.getId()));
                        } else if("1".equals(this.getState().getStatus())) {
                           this.getUI().showSellDialog(curCoupon);
                        }
                     }
                  } else {
                     this.getUI().showAuthRequiredDialog(authEntity);
                  }
               }
               break;

            case SHARE_URL_RESULT:
               // Channel "0" goes to Wxfriends and uses shareTitle. Any other channel goes to
               // Wxmoments and prefers shareWords. Example: channel "1", title "T", words "W"
               // gives title "W" and summary "W". An empty shareTitle gives the default title on
               // every channel. A failed or missing result calls shareCoupon with null.
               String channelType = couponEvent.getValue();
               ShareUrlEntity shareUrl = this.getState().getShareUrlEntity();
               if(shareUrl != null && shareUrl.result) {
                  ShareInfo shareInfo = new ShareInfo();
                  shareInfo.setUrl(shareUrl.shareUrl);
                  if(TextUtils.isEmpty(shareUrl.shareTitle)) {
                     shareInfo.setTitle(this.context.getString(R.string.defaultShareTitle));
                  } else if("0".equals(channelType)) {
                     shareInfo.setTitle(shareUrl.shareTitle);
                  } else if(TextUtils.isEmpty(shareUrl.shareWords)) {
                     shareInfo.setTitle(shareUrl.shareTitle);
                  } else {
                     shareInfo.setTitle(shareUrl.shareWords);
                  }

                  shareInfo.setIconUrl(shareUrl.shareImg);
                  if(TextUtils.isEmpty(shareUrl.shareWords)) {
                     shareInfo.setSummary(this.context.getString(R.string.defaultShareWords));
                  } else {
                     shareInfo.setSummary(shareUrl.shareWords);
                  }

                  if("0".equals(channelType)) {
                     shareInfo.setChannels("Wxfriends");
                  } else {
                     shareInfo.setChannels("Wxmoments");
                  }

                  this.getUI().shareCoupon(shareInfo);
               } else {
                  this.getUI().shareCoupon(null);
               }
               break;

            case CANCEL_SHARE_SUCCESS:
               this.handleCancelShare(true);
               break;

            case CANCEL_SHARE_FAIL:
               this.handleCancelShare(false);
               break;

            case COUPON_SELL_RESULT:
               // A successful sale reloads the list first. The view gets the result and the
               // current coupon in both cases.
               result = this.getState().getResult();
               if(result != null) {
                  if(result.result) {
                     this.refreshList("", false);
                     this.getUI().onSellResult(true, result.msg, this.getState().getCurShareOrSellCoupon());
                  } else {
                     this.getUI().onSellResult(false, result.msg, this.getState().getCurShareOrSellCoupon());
                  }
               }
               break;

            case UPDATE_BATCH_NUM:
               // Refreshes the batch counter from the current selection size.
               HashSet selectedIds = this.getState().getSelectCouponHashSet();
               this.getUI().updateBatchDeleteText(selectedIds.size());
               break;

            case REMOVE_FETCH_HEADER:
               // Expects a non-empty list. The removal is handed to the view's postRunnable rather
               // than applied here, targeting a type-0 row at index 0 or else at index 1.
               if(this.items.get(0).getType() == 0) {
                  this.getUI().postRunnable(new RemoveFirstTask(this));
               } else if(this.items.size() > 1 && this.items.get(1).getType() == 0) {
                  this.getUI().postRunnable(new RemoveSecondTask(this));
               }
               break;

            case REMOVE_NOTIFY_HEADER:
               // The closure is recorded both globally and for this user pin. handleData checks
               // both, so the bar stays hidden on reload for this user.
               InformBarState.closed = true;
               String uPin = LoginUserBase.getUserPin();
               if(!TextUtils.isEmpty(uPin)) {
                  InformBarState.closedUsers.put(uPin, "1");
               }

               this.getUI().hideInformBar();
               if(this.items.get(0).getType() == 8) {
                  this.getUI().postRunnable(new RemoveFirstAndRefreshTask(this));
               }

               // shareRemindShown decides whether a share-reminder close or a bulletin-board close
               // is reported. The flag is then cleared.
               if(this.shareRemindShown) {
                  JDMtaUtils.onClickWithPageId(context, "Coupon_CloseShareRemind", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "Coupons_Main");
               } else {
                  JDMtaUtils.onClickWithPageId(context, "Coupons_CloseBulletinBoard", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "Coupons_Main");
               }

               this.shareRemindShown = false;
               break;

            case SHOW_INFORM_BAR:
               notifyEntity = this.getState().getNotifyEntity();
               // No content removes an existing type-8 top row and stops. With content, the entity
               // is marked type 0 and either replaces the type-8 row or is inserted at index 0.
               if(notifyEntity == null || TextUtils.isEmpty(notifyEntity.informBarContent)) {
                  this.informBarShown = false;
                  if(this.items.size() != 0 && 8 == this.items.get(0).getType()) {
                     this.items.remove(0);
                     this.getUI().onItemChanged(1, 0);
                     return;
                  }

                  return;
               }

               this.informBarShown = true;
               notifyEntity.type = 0;
               if(this.items.size() == 0) {
                  this.items.add(notifyEntity);
                  this.getUI().onItemChanged(2, 0);
               } else if(8 == this.items.get(0).getType()) {
                  this.items.set(0, notifyEntity);
                  this.getUI().onItemChanged(0, 0);
               } else {
                  this.items.add(0, notifyEntity);
                  this.getUI().onItemChanged(2, 0);
               }

               this.getUI().refreshHeader();
               break;

            case HOUR_COUPON_CLICK:
               if (couponEvent.getData() instanceof CouponEntity) {
                  coupon = (CouponEntity) couponEvent.getData();
                  if (coupon != null) {
                     // The status request comes back as HOUR_COUPON_CAN_USE.
                     this.interactor.loadHourCouponStatus(coupon);
                  }
               }
               break;

            case HOUR_COUPON_CAN_USE:
               if (couponEvent.getData() instanceof CouponEntity) {
                  coupon = (CouponEntity) couponEvent.getData();
                  HourCouponStatus hourStatus = this.getState().getHourCouponStatus();
                  if (hourStatus != null) {
                     // hitTime leads to the platform-limit dialog for the coupon. Any other status
                     // just shows the returned message.
                     if (hourStatus.hitTime) {
                        this.getUI().showPlatformLimit(coupon);
                     } else {
                        this.getUI().showToast(hourStatus.msg);
                     }
                  }
               }
               break;

            case SHARE_WILL_EXPIRED_CLICK:
               // Each click moves the bar to the next reminder coupon. The tips row is the target
               // row (plus one for the fetch header), and closeIvPosition is the previous target's
               // row, or -1 on the first click.
               int showShareRemindTips = 0;
               int closeIvPosition = -1;
               couponData = this.getState().data;
               JDMtaUtils.onClickWithPageId(this.context, "Coupon_ShareRemind", "com.jd.lib.mycoupon.mvp.view.CouponActivity", "Coupons_Main");
               if (couponData == null || this.shareExpiredPositions == null || this.shareCursor >= this.shareExpiredPositions.size()) {
                  this.getUI().hideInformBar();
               } else {
                  if (this.getState().getFetchNum() != 0) {
                     showShareRemindTips = 1;
                  }

                  showShareRemindTips = this.shareExpiredPositions.get(this.shareCursor).intValue() + showShareRemindTips;
                  // Index of the last reminder. Example: positions [3,7] with the fetch header.
                  // The first click targets row 4, close -1, cursor becomes 1. The second click
                  // targets row 8, close 4; because it is the last one, the bar is dismissed and
                  // the cursor becomes 2. A third click finds the cursor out of range and hides
                  // the bar.
                  int shareRemindVisiable = this.shareExpiredPositions.size() - 1;
                  if (this.shareCursor > 0 && this.shareCursor <= shareRemindVisiable) {
                     if (this.getState().getFetchNum() != 0) {
                        closeIvPosition = this.shareExpiredPositions.get(this.shareCursor - 1).intValue() + 1;
                     } else {
                        closeIvPosition = this.shareExpiredPositions.get(this.shareCursor - 1).intValue();
                     }
                  }

                  boolean showSharePreText = couponData.closeShare;
                  this.getUI().showInformBar(couponData.nextShareTip, showSharePreText, closeIvPosition, showShareRemindTips, this.shareCursor, shareRemindVisiable);
                  if (this.shareCursor == shareRemindVisiable) {
                     if (this.shareCursor != 0) {
                        this.getUI().dismissInformBar();
                     } else {
                        this.getUI().hideInformBar();
                     }
                  }
               }

               // When the cursor is out of range, the tips value is still 0, so row 0 is checked.
               // The id is recorded only for a type-1 CouponEntity row.
               if (showShareRemindTips < this.items.size() && this.items.get(showShareRemindTips).getType() == 1 && this.items.get(showShareRemindTips) instanceof CouponEntity) {
                  this.selectedCouponId = ((CouponEntity) this.items.get(showShareRemindTips)).getId();
               }

               ++this.shareCursor;
               this.getUI().refocusWindow();
               break;

            case CLICK_COUPON_FETCH_HEADER:
               this.getUI().openCouponPage(this.abTestType);
               break;

            case JUMP_TO_COUPON_CENTER:
               this.getUI().openCouponCenter();
               break;

            case JUMP_TO_ACT:
               if (couponEvent.getData() instanceof CouponEntity) {
                  coupon = (CouponEntity) couponEvent.getData();
                  this.getUI().showPlatformLimit(coupon);
               }
               break;

            case DECORVIEW_REFRESH:
               this.getUI().refocusWindow();
               break;

            default:
               break;
         }
      }

   }

   protected final void onSuspend() {
   }

   /**
    * In all-select mode the reverse set holds the exclusions: selecting removes the key from it
    * and deselecting adds it. Outside that mode only the selected set changes. Empty keys are
    * ignored.
    */
   private void updateSelection(boolean selected, String key) {
      if(!TextUtils.isEmpty(key)) {
         NewUnUsedCouponState state = this.getState();
         HashSet selectedIds = state.getSelectCouponHashSet();
         if(selected) {
            selectedIds.add(key);
            HashSet reverseIds = state.getReverseSelectCouponHashSet();
            if(this.getState().isAllSelectMode() && reverseIds.contains(key)) {
               reverseIds.remove(key);
            }
         } else {
            selectedIds.remove(key);
            if(this.getState().isAllSelectMode()) {
               state.getReverseSelectCouponHashSet().add(key);
            }
         }

         this.getUI().updateBatchDeleteText(selectedIds.size());
      }

   }

   /**
    * If the base state is not a NewUnUsedCouponState, a new one is returned on each call, so
    * changes made to it are not kept between calls.
    */
   private NewUnUsedCouponState getState() {
      return this.getBaseListState() instanceof NewUnUsedCouponState?(NewUnUsedCouponState)this.getBaseListState():new NewUnUsedCouponState();
   }

   public final void clearSelection() {
      this.getState().getSelectCouponHashSet().clear();
   }

   public final HashSet getSelectedCouponIds() {
      return this.getState().getSelectCouponHashSet();
   }

   /**
    * Any mode change clears the exclusions, so deselections never carry over into a new
    * all-select.
    */
   public final void setAllSelectMode(boolean allSelect) {
      NewUnUsedCouponState state = this.getState();
      state.getReverseSelectCouponHashSet().clear();
      state.setAllSelectMode(allSelect);
   }

   public final boolean isAllSelectMode() {
      return this.getState().isAllSelectMode();
   }

   public final HashSet<String> getReverseSelectedIds() {
      return this.getState().getReverseSelectCouponHashSet();
   }

   /**
    * Gives the base presenter the page's coupon list, or null for a null page.
    */
   protected final ArrayList getArrayFormData(Object data) {
      UnUsedCouponEntity couponData = (UnUsedCouponEntity)data;
      return couponData != null?couponData.couponList:null;
   }

   /**
    * Needs at least 10 coupons in this page and couponCount plus the page size below totalCount.
    * Example: total 25, couponCount 10, page of 10 gives 20 < 25, so true. A page of 5 is false
    * because of its size.
    */
   protected final boolean judgeHasNextPage(Object data) {
      boolean hasNext = false;
      UnUsedCouponEntity couponData = (UnUsedCouponEntity)data;
      if(couponData != null) {
         ArrayList couponList = couponData.couponList;
         if(couponList != null && 10 <= couponList.size() && this.couponCount + couponList.size() < couponData.totalCount) {
            hasNext = true;
         }
      }

      return hasNext;
   }

   public final void reloadFirstPage() {
      this.refreshList("", false);
   }

   /**
    * Resets the count, batch text, toggle, selection and search flag before asking for page 1.
    * With refreshFetchNum it also reloads the fetch count, which GET_FETCH_NUM_RESULT reads.
    */
   public final void refreshList(String msgType, boolean refreshFetchNum) {
      if(refreshFetchNum) {
         this.interactor.loadFetchNum();
      }

      HashMap hashMap = this.getHashMap();
      if(hashMap == null) {
         hashMap = new HashMap(4);
      }

      hashMap.put("pageArea", "");
      hashMap.put("msgType", msgType);
      this.couponCount = 0;
      this.getUI().updateBatchDeleteText(0);
      this.getUI().onToggle(false);
      this.setAllSelectMode(false);
      this.clearSelection();
      this.searching = false;
      this.getFirstPageData(hashMap);
   }

   /**
    * Expects a non-empty list. A trailing type-6 row is replaced by a type-5 placeholder when the
    * coupon market is displayed, and by a type-3 placeholder otherwise.
    */
   @Override
   protected final void reachEnd() {
      super.reachEnd();
      ArrayList list = this.items;
      int lastIndex = list.size() - 1;
      if(6 == ((BaseEntity)list.get(lastIndex)).getType()) {
         list.remove(lastIndex);
         if(DeepLinkCouponCenterHelper.isDisplayCouponMarket()) {
            list.add(lastIndex, this.createPlaceholderItem(5));
         } else {
            list.add(lastIndex, this.createPlaceholderItem(3));
         }

         this.getUI().onItemChanged(0, lastIndex);
      }

   }

   public final int getCouponCount() {
      return this.couponCount;
   }

   public final int getTotalCount() {
      return this.totalCount;
   }

   /**
    * The third argument joins roleId and key with no separator. Example: roleId 12 and key "ab"
    * give "12ab".
    */
   public final void convertCoupon(ConvertibleCouponEntity coupon) {
      // The offered coupon is the first of the personality list (see ConvertibleListener).
      this.interactor.receiveCoupon(coupon.batchId, "0", coupon.roleId + "" + coupon.key + "");
   }

   /**
    * Reused request list. Each delete call clears it before filling it.
    */
   private ArrayList<DeleteCouponEntity> deleteCoupons = new ArrayList<>();

   /**
    * Splits the "id;style" key at the first ';' only. For example "A1;2" becomes id "A1" and style
    * 2 through parseIntSafe. A key with an empty id or style sends no request.
    */
   public final void deleteSingleCoupon(String key) {
      if(!TextUtils.isEmpty(key)) {
         if(this.deleteCoupons.size() > 0) {
            this.deleteCoupons.clear();
         }

         DeleteCouponEntity deleteEntity = new DeleteCouponEntity();
         String[] parts = key.split(";", 2);
         if(!TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
            deleteEntity.couponId = parts[0];
            deleteEntity.couponStyle = CouponTextUtils.parseIntSafe(parts[1]);
            this.deleteCoupons.add(deleteEntity);
            this.interactor.deleteCoupons(this.deleteCoupons, true);
         }
      }

   }

   public final void setConvertPending(boolean pending) {
      this.convertPending = pending;
   }

   public final void resetShareCursor() {
      this.shareCursor = 0;
   }

   /**
    * Nothing selected shows a toast. An all-select with more than one coupon loaded, or more than
    * one selected key, first loads personality coupons. A single selection goes straight to the
    * limit check.
    */
   public final void deleteSelectedCoupons() {
      if(this.getState().getSelectCouponHashSet().size() == 0) {
         this.getUI().showToast(this.context.getResources().getString(R.string.coupon_not_selected));
      } else if (this.getState().isAllSelectMode() && couponCount > 1 || this.getState().getSelectCouponHashSet().size() > 1) {
         this.interactor.loadPersonalityCoupons();
      } else {
         this.checkDeleteSelection();
      }

   }

   /**
    * When the selection is over the server's maximum, the exceed dialog gets true and that
    * maximum. Otherwise it gets false and 0.
    */
   private void checkDeleteSelection() {
      int selectedCount = this.getState().getSelectCouponHashSet().size();
      int maxCount = this.getState().getDeleteMaxCount();
      if(selectedCount == 0) {
         this.getUI().showToast(this.context.getString(R.string.coupon_not_selected));
      } else if(selectedCount > maxCount) {
         this.getUI().showDeleteExceedDialog(true, maxCount);
      } else {
         this.getUI().showDeleteExceedDialog(false, 0);
      }

   }

   /**
    * Sends at most deleteMaxCount keys, in HashSet iteration order, which does not follow list
    * order. Example: max 2 with 5 selected sends 2. Keys with an empty part are skipped and do not
    * count toward the limit.
    */
   public final void deleteMultipleCoupons() {
      Iterator iterator = this.getState().getSelectCouponHashSet().iterator();
      int maxCount = this.getState().getDeleteMaxCount();
      if(this.deleteCoupons.size() > 0) {
         this.deleteCoupons.clear();
      }

      int added = 0;

      while(iterator.hasNext() && added < maxCount) {
         DeleteCouponEntity deleteEntity = new DeleteCouponEntity();
         String[] parts = String.valueOf(iterator.next()).split(";", 2);
         if(!TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
            deleteEntity.couponId = parts[0];
            deleteEntity.couponStyle = CouponTextUtils.parseIntSafe(parts[1]);
            this.deleteCoupons.add(deleteEntity);
            ++added;
         }
      }

      this.interactor.deleteCoupons(this.deleteCoupons, false);
   }

   /**
    * The position must be a valid index into items. Rows that are not coupons are left unchanged.
    */
   public final void openCouponDetail(int position) {
      if(this.items.get(position) instanceof CouponEntity) {
         ((CouponEntity)this.items.get(position)).isOpenDetail = true;
      }

   }

   public final void closeCouponDetail(int position) {
      if(this.items.get(position) instanceof CouponEntity) {
         ((CouponEntity)this.items.get(position)).isOpenDetail = false;
      }

   }

   /**
    * Acts on the coupon stored in state by the share/sell flow. No request is sent without an id.
    * The same rule applies to cancelShareCurrent and startSellCurrent.
    */
   public final void sendShareCoupon(String channel) {
      CouponEntity coupon = this.getState().getCurShareOrSellCoupon();
      if(coupon != null && !TextUtils.isEmpty(coupon.getId())) {
         this.interactor.loadShareUrl(coupon, channel);
      }

   }

   public final void cancelShareCurrent() {
      CouponEntity coupon = this.getState().getCurShareOrSellCoupon();
      if(coupon != null && !TextUtils.isEmpty(coupon.getId())) {
         this.interactor.cancelShare(coupon);
      }

   }

   public final void startSellCurrent() {
      CouponEntity coupon = this.getState().getCurShareOrSellCoupon();
      if(coupon != null && !TextUtils.isEmpty(coupon.getId())) {
         this.interactor.startSell(coupon);
      }

   }

   public final void setInformBarClosed(boolean closed) {
      this.informBarClosed = closed;
   }

   private BaseEntity createPlaceholderItem(int type) {
      return new SelectTypedEntity(this, type);
   }

   /**
    * Coupons whose countdownTime was positive when added. tickCountdown updates them in place;
    * they are shared with the rows in items, not copied.
    */
   ArrayList<CouponEntity> countdownCoupons = null;
   private MyCountdownTimer countdownTimer;

   /**
    * A null or empty list adds nothing. Coupons without extInfo or with a countdown of 0 or less
    * are not tracked.
    */
   private void addCountdownCoupons(ArrayList<CouponEntity> list) {
      if(list != null) {
         if(list.isEmpty()) {
            return;
         }

         if(this.countdownCoupons == null) {
            this.countdownCoupons = new ArrayList<>();
         }

         Iterator iterator = list.iterator();

         while(iterator.hasNext()) {
            CouponEntity couponEntity = (CouponEntity)iterator.next();
            if(couponEntity != null && couponEntity.extInfo != null && couponEntity.extInfo.countdownTime > 0L) {
               this.countdownCoupons.add(couponEntity);
            }
         }
      }

   }

   /**
    * Cancels any existing timer before creating a new one, so only one timer is held in the field.
    */
   private void startCountdown() {
      ArrayList list = new ArrayList();
      this.cancelCountdown();
      this.countdownTimer = new CountdownRefreshTimer(this, list).start();
   }

   /**
    * Subtracts the elapsed amount from every tracked coupon, for example 5000 minus 1000 leaves
    * 4000. Values can go below zero, and coupons are never removed from tracking here.
    */
   public final void tickCountdown(long elapsed) {
      if(this.countdownCoupons != null) {
         Iterator iterator = this.countdownCoupons.iterator();

         while(iterator.hasNext()) {
            CouponEntity coupon = (CouponEntity)iterator.next();
            coupon.extInfo.countdownTime -= elapsed;
         }
      }

   }

   public final void cancelCountdown() {
      if(this.countdownTimer != null) {
         this.countdownTimer.cancel(0);
      }

   }

   /**
    * Restarts the existing timer only when there are coupons to count down; it never creates one.
    */
   public final void resumeCountdown() {
      if(this.countdownTimer != null && this.countdownCoupons != null && !this.countdownCoupons.isEmpty()) {
         this.countdownTimer.start();
      }

   }

   /**
    * Expects a non-empty list. It adds the loading row only after a coupon row, so a second
    * loading row or one after another trailing item is never added.
    */
   public final void addLoadingItem() {
      if(this.items.get(this.items.size() - 1).getType() == 1) {
         this.items.add(this.loadingItem);
         this.getUI().onItemChanged(2, this.items.size() - 1);
      }

   }

   /**
    * The change is reported at the new size, which is the index the removed trailing row had.
    */
   public final void removeLoadingItem() {
      if(this.items.remove(this.loadingItem)) {
         this.getUI().onItemChanged(1, this.items.size());
      }

   }

   public final UnUsedCouponEntity getData() {
      return this.getState().data;
   }

   /**
    * Converts an adapter row to a coupon position before reporting. Example: row 10 with both
    * header rows shown reports 8.
    */
   public final void reportScrollDepth(int position) {
      if(this.fetchHeaderShown) {
         --position;
      }

      if(this.informBarShown) {
         --position;
      }

      JDMtaUtils.sendExposureData(this.context.getApplicationContext(), this.context.getClass().getName(), "Coupons_Main", "", "Coupon_ScrollDepthExpo", String.valueOf(position), "", "", "");
   }

   /**
    * pageArea is "nextPage-pageLimit" using integer division. Example: couponCount 20 and a delete
    * limit of 100 give "3-10".
    */
   public final void loadSearchPage(String type) {
      this.searching = true;
      HashMap hashMap = this.getHashMap();
      if (hashMap == null) {
         hashMap = new HashMap<>(4);
      }

      hashMap.put("searchCouponType", type);
      hashMap.put("pageArea", this.couponCount / 10 + 1 + "-" + this.getState().getDeleteMaxCount() / 10);
      this.getNextPageData();
   }

   /**
    * Also clears couponCount, so the next search paging starts from zero.
    */
   public final void setSearchFlag(boolean searching) {
      this.searching = searching;
      this.couponCount = 0;
   }

   public final int getDeleteMaxCount() {
      return getState().getDeleteMaxCount();
   }

   /**
    * In search mode the page number counts only coupons past the first page. Example: couponCount
    * 35 and firstPageCount 15 give 20/10+1 = 3.
    */
   public final void loadNextPage() {
      HashMap hashMap = this.getHashMap();
      if (hashMap == null) {
         hashMap = new HashMap<>(4);
      }

      hashMap.put("pageArea", "");
      if (this.searching) {
         this.currentPage = (this.couponCount - this.firstPageCount) / 10 + 1;
      }

      this.getNextPageData();
   }

   /**
    * Looks at no more than the first `size` rows and builds "shop@batch@type" entries joined by
    * '_', using -100 for a missing shop or batch and 11 when markingType is 2. Example: "S1@B9@0".
    * The check runs before the increment, so at most 51 type-1 rows are counted. The trailing '_'
    * is cut off before sending.
    */
   public final void reportExposure(int size) {
      if (this.items.size() == 0) {
         return;
      }

      StringBuilder builder = new StringBuilder();
      int unUsedCount = 0;
      if (size > this.items.size()) {
         size = this.items.size();
      }

      for (int i = 0; i < size; ++i) {
         BaseEntity item = this.items.get(i);
         if (item != null && item.getType() == 1) {
            if (unUsedCount > 50) {
               break;
            }

            if (item instanceof CouponEntity) {
               CouponEntity coupon = (CouponEntity) item;
               if (!TextUtils.isEmpty(coupon.shopId)) {
                  builder.append(coupon.shopId);
               } else {
                  builder.append("-100");
               }

               builder.append("@");
               if (!TextUtils.isEmpty(coupon.batchId)) {
                  builder.append(coupon.batchId);
               } else {
                  builder.append("-100");
               }

               builder.append("@");
               if (coupon.markingType == 2) {
                  builder.append(11);
               } else {
                  builder.append(coupon.typeCoupon);
               }

               builder.append("_");
            }
            ++unUsedCount;
         }
      }
      if (builder.length() > 0) {
         String s = builder.substring(0, builder.length() - 1);
         JDMtaUtils.sendExposureData(this.context.getApplicationContext(), this.context.getClass().getName(), "Coupons_Main", "", "Coupon_CouponListUnuseExpo", s, "", "", "");
      }
   }
}
