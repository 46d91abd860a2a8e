/*
 * Drives the expired-coupon list: it asks ExpiredCouponInteractor for pages, deletes and a single
 * patch coupon, then reacts to LabelPair events in onEventMainThread by reading the interactor's
 * state and updating one entities list that CouponListView draws. When coupons are loaded, the
 * list ends with one footer row: a LoadMoreEntity while more pages may exist, and a TypedEntity of
 * type 4 or 5 once the end is reached. pageIndex, loadedCount, totalCount, hasNextPage, loadFailed
 * and rangeMode carry paging state between requests. Batch selection lives in the state's select
 * and reverse-select sets.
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
import com.lib.mycoupon.core.mvp.model.state.ExpiredCouponState;
import com.lib.mycoupon.core.mvp.model.util.CouponTextUtils;
import com.lib.mycoupon.core.mvp.model.util.LabelPair;
import com.lib.mycoupon.core.mvp.presenter.interactor.ExpiredCouponInteractor;
import com.lib.mycoupon.core.mvp.presenter.ui.CouponListView;
import com.lib.mycoupon.core.mvp.presenter.ui.NullCouponListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 功能： Presenter 过期优惠券列表
 */
public final class ExpiredCouponPresenter extends BasePresenter<CouponListView> {
    private Context context; //context对象
    private int pageIndex = 1; // 当前加载的页面数
    private boolean hasNextPage = false; // 是否还有下一页数据,false:已加载到最后一页，true：还有下一页
    // 控制继续加载：标识上一页是否加载失败，若加载失败，不需要累加pageIndex
    private boolean loadFailed = false;
    // 保存所有条目对象
    private ArrayList<BaseEntity> entities = new ArrayList<BaseEntity>();
    /**
     * Coupons currently in entities: set by page 1, raised by later pages and patch coupons,
     * lowered by single deletes. It is package-visible because LoadNextPageRunnable reads it.
     */
    int loadedCount = 0;
    /**
     * Taken from the server on the first page only, then decremented for each confirmed single
     * delete.
     */
    private int totalCount = 0;
    // 删除类型：单个删除需要保存被删除的优惠券id
    private String deleteCouponId = "";
    // 接口参数：保存优惠券列表
    private ArrayList<DeleteCouponEntity> deleteCoupons = new ArrayList<DeleteCouponEntity>();
    /** 是否按范围加载翻页的标识：false-否，true-是 */
    private boolean rangeMode = false;
    /** 空列表状态的条目对象 */
    private BaseEntity emptyEntity;
    /** "正在加载"提示的条目对象 */
    private BaseEntity loadMoreEntity;
    /** 删除优惠券后补充列表数据的延时动作 */
    private Runnable deleteRefreshTask = new LoadNextPageRunnable(this);
    ExpiredCouponInteractor interactor;

    /**
     * The empty and load-more rows are created once here, and the same instances are reinserted
     * whenever the list is rebuilt.
     */
    public ExpiredCouponPresenter(Context context) {
        this.context = context;
        interactor = new ExpiredCouponInteractor(context);
        emptyEntity = new EmptyEntity(this);
        loadMoreEntity = new LoadMoreEntity(this);
    }

    @Override
    protected void onAttach(IBaseUI ui) {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onDetach(IBaseUI ui) {

    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(BaseEvent event) {

    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(BaseEvent event) {

    }

    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(LabelPair pair) {
        // Every event is dropped while isShow is false.
        if (!isShow) {
            return;
        }

        String key = pair.getKey();
        switch (key) {
            // 显示过期优惠券列表页
            case "ShowExpiredCoupon":
                CommonCouponEntity entity = interactor.getState().getCommonCouponEntity();
                // hasNextPage is computed before loadedCount counts this page: with loadedCount
                // 20, a page of 10 and totalCount 35, 20 + 10 < 35 gives true. A page of fewer
                // than 10 coupons always ends paging.
                if (entity != null) {
                    // 获取优惠券列表
                    ArrayList<CouponEntity> couponList = entity.couponList;
                    // 判断是否还有下一页
                    hasNextPage = couponList != null && 10 <= couponList.size() && loadedCount + couponList.size() < entity.totalCount;
                    // Page 1 rebuilds the list from scratch. It holds the empty row alone when no
                    // coupons came back, otherwise the coupons followed by the LoadMoreEntity
                    // footer.
                    if (pageIndex == 1) {
                        totalCount = entity.totalCount;
                        entities.clear();
                        couponList = entity.couponList;
                        if (couponList == null || couponList.size() == 0) {
                            entities.add(emptyEntity);
                            loadedCount = 0;
                        } else {
                            entities.addAll(couponList);
                            entities.add(loadMoreEntity);
                            loadedCount = couponList.size();
                        }
                        getUI().showCoupons(entities, "" + totalCount);
                        handleLoadedPage(entity.couponList);
                    } else {
                        appendCoupons(entity.couponList);
                        handleLoadedPage(entity.couponList);
                    }
                }
				break;
            case "ShowNetworkError":
                // A failed first page replaces the list with a network-error row. A failed later
                // page only sets loadFailed, so the next loadNextPage or loadPageRange requests
                // the same pageIndex again.
                if (pageIndex == 1) {
                    entities.clear();
                    entities.add(new NetworkErrorEntity(this));
                    getUI().onCouponsLoaded(entities);
                } else {
                    loadFailed = true;
                    getUI().onLoadMoreState("loading_failed");
                }
                break;
            case "DeleteCoupon":
                if (pair.getTag() instanceof CouponEntity) {
                    CouponEntity selectedEntity = (CouponEntity) pair.getTag();
                    // deleteCouponId is kept for handleSingleDeleteResult, and the dialog receives
                    // the id;couponStyle key. A coupon that cannot be deleted gets a dialog only
                    // when isSpecialType holds.
                    deleteCouponId = selectedEntity.getId();
                    if (selectedEntity != null) {
                        if (selectedEntity.canDelete) {
                            getUI().showDeleteDialog(selectedEntity.id + ";" + selectedEntity.couponStyle);
                        } else if (CouponTextUtils.isSpecialType(selectedEntity)) {
                            getUI().showCannotDeleteDialog();
                        }
                    }
                }
                break;
            // 优惠券删除应答监听
            case "SingleDeleteResult":
                handleSingleDeleteResult();
                break;
            // 优惠券批量删除应答监听
            case "MultipleDeleteResult":
                // A successful batch delete leaves batch mode and reloads page 1 via resetList.
                // The message is toasted in either outcome.
                DeleteResult result = interactor.getState().getDeleteResult();
                if (result != null) {
                    if (result.flag) {
                        getUI().exitBatchMode();
                        resetList(); // 删除成功后，重新加载第一页数据
                    }
                    getUI().showToast(result.msg);
                }
				break;
			// 过期优惠券列表页补单
			case "PatchCoupon":
				// The patch coupon is inserted at size - 1, just above the footer. An empty reply
				// ends paging and turns the footer into the end row.
				CommonCouponEntity commonCouponEntity = interactor.getState().getPatchCouponEntity();
				if (commonCouponEntity != null) {
					ArrayList<CouponEntity> couponList = commonCouponEntity.couponList;
					if (couponList == null || couponList.size() == 0) {
						// 只补一单，没有则不再加载
						hasNextPage = false;
						updateFooter();
					} else {
						// 永远补充1条数据
						int index = entities.size() - 1;
						entities.add(index, couponList.get(0));
						loadedCount += 1;
						getUI().onItemChanged(2, index);
					}
				}
				break;
			// 勾选
			case "AddSelectCoupon":
                updateSelection(true, pair.getValue());
                break;
            // 取消勾选
            case "RemoveSelectCoupon":
                updateSelection(false, pair.getValue());
                break;
            // 更新已选数量
            case "UpdateBatchNum":
                // 获取批量删除id
                HashSet<String> selectCouponHashSet = interactor.getState().getSelectCouponHashSet();
                // update batch check num
                getUI().updateBatchDeleteText(selectCouponHashSet.size());
                break;
            case "JumpToCouponCenter":
                getUI().openCouponHome();
                break;
        }
    }

    /**
     * An empty page only hides the footer state, a page with a successor shows loading_success,
     * and the last page gets the end row via updateFooter. loadFailed is cleared only when the
     * page held coupons.
     */
    private void handleLoadedPage(ArrayList<CouponEntity> couponList) {
        // 本页没有数据时，更新底部状态
        if (couponList == null || couponList.size() == 0) {
            getUI().onLoadMoreState("reach_end_invisible");
        } else {
            // 还有下一页时显示加载成功状态，否则更新底部条目
            if (hasNextPage) {
                getUI().onLoadMoreState("loading_success");
            } else {
                updateFooter();
            }
            loadFailed = false;// 加载成功，复原loadFailed标识
        }
    }

    /**
     * Inserts a later page above the footer, which must still be the last row. An empty page just
     * finalizes the footer.
     */
    private void appendCoupons(ArrayList<CouponEntity> couponList) {
        if (couponList == null || couponList.size() == 0) {
            updateFooter();
        } else {
            loadedCount += couponList.size();
            entities.addAll(entities.size() - 1, couponList); // 把数据添加到"正在加载"的上面
            // 判断是否勾选全部，若勾选全部，则把新加载的数据添加进去
            HashSet<String> selectCouponHashSet = interactor.getState().getSelectCouponHashSet();
            // In all-select mode, new coupons are selected under their id;couponStyle key unless
            // the reverse set holds them as unticked. The step is skipped once the select set
            // already has totalCount keys.
            if (interactor.getState().isAllSelectMode() && selectCouponHashSet.size() != totalCount) {
                HashSet<String> reverseSelectCouponHashSet = interactor.getState().getReverseSelectCouponHashSet();
                for (CouponEntity entity : couponList) {
                    if (!reverseSelectCouponHashSet.contains(entity.id + ";" + entity.couponStyle)) {
                        selectCouponHashSet.add(entity.id + ";" + entity.couponStyle);
                    }
                }
                // 更新已选数量
                getUI().updateBatchDeleteText(interactor.getState().getSelectCouponHashSet().size());
            }
            // 刷新界面显示
            getUI().onDataChanged();
        }
    }

    /**
     * On success it reports the exposure and removes the first type-1 row whose getId equals
     * deleteCouponId, lowering loadedCount and totalCount by one. It then shows the empty row or
     * schedules one patch coupon. The message is toasted either way.
     */
    private void handleSingleDeleteResult() {
        DeleteResult result = interactor.getState().getDeleteResult();
        if (result != null) {
            if (result.flag) {
                // 上报"删除成功"曝光数据
                JDMtaUtils.sendExposureData(context.getApplicationContext(), context.getClass().getName(), "Coupons_Main", "", "Coupons_DeleteCouponSuccess", "2", "", "", "");
                // 遍历更新
                String id;
                BaseEntity baseEntity;
                for (int i = 0; i < entities.size(); i++) {
                    baseEntity = entities.get(i);
                    id = "";
                    if (baseEntity instanceof CouponEntity) {
                        id = ((CouponEntity) baseEntity).getId();
                    }
                    if (baseEntity.getType() == 1 && deleteCouponId.equals(id)) {
                        entities.remove(baseEntity);
                        loadedCount--;
                        totalCount--;
                        getUI().onItemChanged(1, i);
                        // 优惠券已经删完了
                        if (totalCount <= 0) {
                            getUI().updateCouponCount(0);
                        } else {
                            getUI().updateCouponCount(totalCount);
                        }
                        break;
                    }
                }
				// 所有优惠券删除完毕，显示空列表条目
				if (loadedCount == 0) {
					BaseEntity firstItem = null;
					if (entities.size() != 0 && entities.get(0).getType() == 0) {
						firstItem = entities.get(0);
						entities.clear();
						entities.add(firstItem);
					} else {
						entities.clear();
					}
					final int size = entities.size();
					entities.add(size, emptyEntity);
					getUI().updateAdapter(entities, "" + totalCount);
				} else if (hasNextPage) {
					// 刷新补位数据
					int delay = result.delay ? 400 : 0;
					if (context != null && context instanceof BaseActivity) {
						((BaseActivity) context).post(deleteRefreshTask, delay);
					}
				}
			}
			getUI().showToast(result.msg);
		}
	}

	/**
	 * @param flag     选择或取消
	 * @param couponId 优惠券标识
	 */
	private void updateSelection(boolean flag, String couponId) {
		// An empty key changes nothing. In all-select mode, unticking adds the key to the reverse
		// set and ticking removes it, so appendCoupons skips coupons the user excluded.
		if (!TextUtils.isEmpty(couponId)) {
			ExpiredCouponState state = interactor.getState();
			HashSet<String> selectCouponHashSet = state.getSelectCouponHashSet();
			if (flag) {
				selectCouponHashSet.add(couponId);
				HashSet<String> reverseSelectCouponHashSet = state.getReverseSelectCouponHashSet();
				if (interactor.getState().isAllSelectMode() && reverseSelectCouponHashSet.contains(couponId)) {
					reverseSelectCouponHashSet.remove(couponId);
				}

			} else {
				selectCouponHashSet.remove(couponId);
				if (interactor.getState().isAllSelectMode()) {
					state.getReverseSelectCouponHashSet().add(couponId);
				}
			}
			// update batch check num
			getUI().updateBatchDeleteText(selectCouponHashSet.size());
		}
	}

	/**
	 * With none selected it shows a toast. With 120 selected against a maximum of 100, it shows
	 * the exceed dialog with 100. Within the limit, it shows the dialog with false and 0.
	 */
	public void checkDeleteLimit() {
		int batchCheckNum = interactor.getState().getSelectCouponHashSet().size();
		final int maxDelNum = interactor.getState().getDeleteMaxCount();
		if (batchCheckNum == 0) {
			getUI().showToast(context.getString(R.string.coupon_not_selected));
		} else if (batchCheckNum > maxDelNum) {
			getUI().showDeleteExceedDialog(true, maxDelNum);
		} else {
			getUI().showDeleteExceedDialog(false, 0);
		}
	}

	/**
	 * Replaces a LoadMoreEntity footer with the end row and redraws: type 5 when
	 * DeepLinkCouponCenterHelper.isDisplayCouponMarket() is true, type 4 otherwise. Any other last
	 * row is left alone. entities must not be empty, since get(size - 1) throws on an empty list.
	 */
	private void updateFooter() {
		final int footerIndex = entities.size() - 1;
		if (6 == entities.get(footerIndex).getType()) {
			entities.remove(footerIndex);
            // if show coupon market support
			if (DeepLinkCouponCenterHelper.isDisplayCouponMarket()) {
				entities.add(footerIndex, createTypedEntity(5));
			}
			else {
				entities.add(footerIndex, createTypedEntity(4));
			}
			getUI().updateAdapter(entities, "" + totalCount);
		}
		// 更新底部状态
		getUI().onLoadMoreState("reach_end_invisible");
	}

	private BaseEntity createTypedEntity(int type) {
		return new TypedEntity(this, type);
	}

	/**
	 * Resets pageIndex, loadedCount, the select set, all-select mode with its reverse set, and
	 * range mode, then requests page 1 with an empty range string. The list itself is rebuilt when
	 * the resulting ShowExpiredCoupon event arrives.
	 */
	public void resetList() {
		pageIndex = 1;// 复原pageIndex参数
		loadedCount = 0;
		getUI().updateBatchDeleteText(0);// 更新已选数量参数
		getUI().setCheckAllSilently(false);// 复原"全选"复选框
		setAllSelectMode(false);
		interactor.getState().getSelectCouponHashSet().clear();// 清空批量删除id集合
		rangeMode = false;
		interactor.loadExpiredCouponList(pageIndex, "");
	}

	/**
	 * Does nothing but finalize the footer when hasNextPage is false.
	 */
	public void loadNextPage() {
		// 判断是否还有下一页数据
		if (hasNextPage) {
			// 先清除底部提示"已经加载完毕"
			getUI().onLoadMoreState("loading_success");
			// 注意"loadFailed"参数
			if (!loadFailed) {
				// After a failure, pageIndex stays unchanged so that page is retried. In range
				// mode the page comes from what is loaded: loadedCount 37 gives 37 / 10 + 1 = 4.
				if (rangeMode) {
					pageIndex = loadedCount / 10 + 1;
				} else {
					pageIndex += 1;
				}
			}
		} else {
			updateFooter();
			return;
		}
		interactor.loadExpiredCouponList(pageIndex, "");
	}

    /**
     * 删除单张优惠券
     *
     * @param id 优惠券标识，格式为 id;couponStyle
     */
    public void deleteSingleCoupon(String id) {
        // Splits at the first semicolon only, so "a;b;c" gives couponId "a" and style text "b;c".
        // The list is cleared first so the request carries just this coupon, and nothing is sent
        // when either part is empty.
        if (!TextUtils.isEmpty(id)) {
            // 如果集合中存在脏数据，则清空该集合
            if (deleteCoupons.size() > 0) {
                deleteCoupons.clear();
            }
            DeleteCouponEntity deleteCouponEntity = new DeleteCouponEntity();

            // 这里使用limit参数，预防：当optionId中的字段含有;符号时，无法正确分割
            String[] split = id.split(";", 2);
            if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                deleteCouponEntity.couponId = split[0];
                deleteCouponEntity.couponStyle = CouponTextUtils.parseIntSafe(split[1]);
                deleteCoupons.add(deleteCouponEntity); // 这里添加后的集合只有一个数据
                interactor.deleteCoupons(deleteCoupons, true);
            }

        }
    }

    /**
     * Takes well-formed keys from the select set, in its iteration order, up to getDeleteMaxCount.
     * Malformed keys are skipped without counting, so with a maximum of 100 and 130 keys, the
     * first 100 valid ones yielded are sent. The request goes out even if none qualified.
     */
    public void deleteSelectedCoupons() {
        Iterator<String> iterator = interactor.getState().getSelectCouponHashSet().iterator();
        int size = interactor.getState().getDeleteMaxCount();
        int count = 0;

        // 如果集合中存在脏数据，则清空该集合
        if (deleteCoupons.size() > 0) {
            deleteCoupons.clear();
        }

        while (iterator.hasNext() && count < size) {
            DeleteCouponEntity couponEntity = new DeleteCouponEntity();

			// 这里使用limit参数，预防：当optionId中的字段含有;符号时，无法正确分割
			String[] split = String.valueOf(iterator.next()).split(";", 2);
			if (!TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                couponEntity.couponId = split[0];
                couponEntity.couponStyle = CouponTextUtils.parseIntSafe(split[1]);
                deleteCoupons.add(couponEntity);
                count++;
            }
        }

        interactor.deleteCoupons(deleteCoupons, false);
    }

    public HashSet getSelectCouponHashSet() {
        return interactor.getState().getSelectCouponHashSet();
    }

    public boolean isAllSelectMode() {
        return interactor.getState().isAllSelectMode();
    }

    /**
     * The reverse set is emptied on every switch, so exclusions from an earlier all-select never
     * carry over.
     */
    public void setAllSelectMode(boolean allSelectMode) {
        ExpiredCouponState state = interactor.getState();
        state.getReverseSelectCouponHashSet().clear();
        state.setAllSelectMode(allSelectMode);
    }

    public HashSet<String> getReverseSelectCouponHashSet() {
        return interactor.getState().getReverseSelectCouponHashSet();
    }

	public int getLoadedCount() {
		return loadedCount;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public CommonCouponEntity getCommonCouponEntity() {
		return interactor.getState().getCommonCouponEntity();
	}

	public int getDeleteMaxCount() {
		return interactor.getState().getDeleteMaxCount();
	}

	/**
	 * Range mode stays on until resetList. pageIndex still advances by one unless the last load
	 * failed.
	 */
	public void loadPageRange() {
		rangeMode = true;
		// 判断是否还有下一页数据
		if (hasNextPage) {
			// 先清除底部提示"已经加载完毕"
			getUI().onLoadMoreState("loading_success");
			// 注意"loadFailed"参数
			if (!loadFailed) {
				pageIndex += 1;
			}
		} else {
			updateFooter();
			return;
		}
		// The int terms are added before concatenation: loadedCount 20 and a maximum of 100 give
		// 20 / 10 + 1 = 3 and 100 / 10 = 10, so "3-10".
		String cutParam = loadedCount / 10 + 1 + "-" + getDeleteMaxCount() / 10;
		interactor.loadExpiredCouponList(pageIndex, cutParam);
	}

	/**
	 * 上报"优惠券行过期"的曝光信息
	 *
	 * @param end 上报的条目范围上限（不含）
	 */
	public void reportOverdueExposure(int end) {
		// Each type-1 coupon among the first end rows is written as shopId@batchId@type, with
		// entries joined by _. A missing id becomes -100, and the type is 11 when markingType is
		// 2, so two rows could give "s1@b1@3_-100@b2@11". end is clamped to the list size.
		if (entities.size() != 0) {
			StringBuilder paramBuilder = new StringBuilder();
			int count = 0;

			end = end > entities.size() ? entities.size() : end;
			final int maxExposureCount = 50; // 上报数量上限
			for (int i = 0; i < end; i++) {
				BaseEntity entity = entities.get(i);
				if (entity != null && entity.getType() == 1) {
					// count is tested before it is raised, so up to 51 type-1 rows are taken. A
					// type-1 row that is not a CouponEntity still counts but writes nothing.
					if (count > maxExposureCount) {
						break;
					}
					if (entity instanceof CouponEntity) {
						CouponEntity item = (CouponEntity) entity;
						if (!TextUtils.isEmpty(item.shopId)) {
							paramBuilder.append(item.shopId);
						} else {
							paramBuilder.append("-100");
						}
						paramBuilder.append("@");
						if (!TextUtils.isEmpty(item.batchId)) {
							paramBuilder.append(item.batchId);
						} else {
							paramBuilder.append("-100");
						}
						paramBuilder.append("@");
						if (item.markingType == 2) {
							paramBuilder.append(11);
						} else {
							paramBuilder.append(item.typeCoupon);
						}
						paramBuilder.append("_");
					}
					count++;
				}
			}
			// The trailing _ is cut off, and nothing is sent when no coupon row was written.
			if (paramBuilder.length() > 0) {
				// 去掉最后一个分隔符"_"
				String exposureData = paramBuilder.substring(0, paramBuilder.length() - 1);
				JDMtaUtils.sendExposureData(context.getApplicationContext(), context.getClass().getName(), "Coupons_Main", "", "Coupon_CouponListOverdueExpo", exposureData, "", "", "");
			}
		}
	}

	@Override
	protected IBaseUI createNullObject() {
		return new NullCouponListView();
	}
}
