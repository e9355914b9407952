/*
 * Runs the store tab. It first shows a loading row, then fetches the store from ApiManager.
 * InAppManager then looks up the subscription and in-app SKU details and applies them to the store
 * data. Only after that is the list built from getStoreList. Rows are chosen by the server's list
 * item type, and a store item's tap action depends on its android_type. Player changes trigger a
 * rebind so pro and reward-video states update. A completed reward activity makes the tab refresh.
 */
package eu.brilavel.quizpatente.fragment.bnv

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import eu.brilavel.quizpatente.R
import eu.brilavel.quizpatente.activity.ad.onRewardActivityResult
import eu.brilavel.quizpatente.activity.ad.startRewardActivity
import eu.brilavel.quizpatente.activity.utils.CommonParentActivity
import eu.brilavel.quizpatente.activity.utils.asCPA
import eu.brilavel.quizpatente.api.STORE_LIST_ITEM_TYPE__LOGINFB
import eu.brilavel.quizpatente.api.STORE_LIST_ITEM_TYPE__RESTOREPURCHASES
import eu.brilavel.quizpatente.api.STORE_LIST_ITEM_TYPE__SECTION
import eu.brilavel.quizpatente.api.STORE_LIST_ITEM_TYPE__STOREITEM
import eu.brilavel.quizpatente.api.STORE_LIST_ITEM_TYPE__STOREITEM_PRO
import eu.brilavel.quizpatente.extensions.activity
import eu.brilavel.quizpatente.extensions.analyticsEvent
import eu.brilavel.quizpatente.extensions.loadImageUrl
import eu.brilavel.quizpatente.extensions.subscribeFull
import eu.brilavel.quizpatente.extensions.toViewVisibility
import eu.brilavel.quizpatente.extensions.weak
import eu.brilavel.quizpatente.inapp.Purchase
import eu.brilavel.quizpatente.manager.AdvManager
import eu.brilavel.quizpatente.manager.ApiManager
import eu.brilavel.quizpatente.manager.InAppManager
import eu.brilavel.quizpatente.models.http.store.HttpStoreItem
import eu.brilavel.quizpatente.models.http.store.HttpStoreRs
import eu.brilavel.quizpatente.models.http.store.IStoreListItem
import eu.brilavel.quizpatente.models.http.store.StoreListSection
import eu.brilavel.quizpatente.models.local.CurrentPlayerWrapper
import eu.brilavel.quizpatente.models.realm.RealmPurchase
import eu.brilavel.quizpatente.utils.Colors
import eu.brilavel.quizpatente.utils.mutable.MutableInt
import eu.brilavel.quizpatente.utils.view.recycler.BindableAdapter
import eu.brilavel.quizpatente.utils.view.recycler.applyAdapter
import kotlinx.android.synthetic.main.fragment_bnv_store.view.*
import kotlinx.android.synthetic.main.li_storeitem.view.*

const val REWARD_REQUEST_CODE: Int = 12345

class BnvStoreFragment(enableBarLeftBack: Boolean = false) : BnvIFragment() {

    /**
     * The flag goes into the arguments bundle, which onCreateView reads back. Nothing is written
     * when the flag is false, and a missing key reads as false.
     */
    init {
        if (enableBarLeftBack) {
            arguments = Bundle().apply {
                putBoolean("ENABLE_BAR_LEFT_BACK", true)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(R.layout.fragment_bnv_store, container, false)!!
                    .apply {
                        arguments?.let {
                            if (it.getBoolean("ENABLE_BAR_LEFT_BACK", false)) {
                                // Only fragments created with enableBarLeftBack = true change the
                                // bar side here.
                                bar.setBarSide(0, false)
                            }
                        }
                        // Refresh the list whenever the current player changes
                        CurrentPlayerWrapper.on(this@BnvStoreFragment, this@BnvStoreFragment) { _, fragment ->
                            if (fragment == null || !fragment.isAdded)
                                // Does nothing when the fragment is gone or not added, so no
                                // detached view is touched.
                                return@on
                            fragment.view?.let {
                                it.store_recyclerview?.let { rv ->
                                    rv.post { rv.adapter?.notifyDataSetChanged() }
                                }
                            }
                        }
                    }

    /**
     * Restarts the whole load on every display, and also when the error row is tapped.
     */
    override fun performOnBnvDisplayed() {
        // Replaces the list with the loading layout, which is bound to no item.
        view.store_recyclerview?.applyAdapter(arrayOf<Any>(), 1, {
            forNoItem(R.layout.li_loading)
        }, {
            BindableAdapter.VhInitBind<Any>()
        })
        val reference = weak()
        // On success the fragment's activity must still be a CommonParentActivity. Otherwise the
        // SKU lookup never starts and the loading row stays.
        ApiManager.store_getStore().subscribeFull({ storeData ->
            val activity = reference.get()?.activity as? CommonParentActivity
            if (activity != null)
                // The first lambda applies the SKU details to the store data. The second
                // initialises the subscription cumulatives and then builds the list, so the rows
                // see prices already filled in.
                InAppManager.getInfos(activity, storeData.subscriptionsSkus, storeData.inappsSkus, {
                    storeData.applySkuDetails(it)
                }, {
                    storeData.initializeSubscriptionCumulatives()
                    reference.get()?.onInappInfos(storeData)
                })
        }, {
            // On failure the list shows a single error row whose tap starts performOnBnvDisplayed
            // again.
            reference.get()?.view?.store_recyclerview?.applyAdapter(arrayOf<Any>(), 1, {
                forNoItem(R.layout.li_error)
            }, {
                // Tapping the error row retries loading the store
                BindableAdapter.VhInitBind<Any>({ itemView, _, _, _ ->
                    itemView.setOnClickListener {
                        reference.get()?.performOnBnvDisplayed()
                    }
                })
            })
        })
    }

    /**
     * Builds the real store list. Each server item type maps to a row layout, and unknown types
     * map to li_wip.
     */
    fun onInappInfos(storeData: HttpStoreRs) {
        val reference = weak()
        val storeList = storeData.getStoreList()
        view?.store_recyclerview?.applyAdapter(storeList, null, { i ->
            // Server item type -> row layout
            when (storeList[i].storeListItemType) {
                STORE_LIST_ITEM_TYPE__STOREITEM -> forItemAt(R.layout.li_storeitem, i)
                STORE_LIST_ITEM_TYPE__STOREITEM_PRO -> forItemAt(R.layout.li_storeitem_pro, i)
                STORE_LIST_ITEM_TYPE__RESTOREPURCHASES -> forItemAt(R.layout.li_storeitem_restore_purchase, i)
                STORE_LIST_ITEM_TYPE__LOGINFB -> forItemAt(R.layout.li_storeitem_loginfb, i)
                STORE_LIST_ITEM_TYPE__SECTION -> forItemAt(R.layout.li_generic_section, i)
                else -> forItemAt(R.layout.li_wip, i)
            }
        }, { layoutId ->
            when (layoutId) {
                R.layout.li_generic_section -> BindableAdapter.VhInitBind<IStoreListItem> { itemView, _, _, _ ->
                    (itemView as TextView).setText((item as? StoreListSection)?.titleRes ?: 0)
                }
                // The click listener is installed once per holder and reads item when tapped, so
                // it always acts on the item currently bound to that row.
                R.layout.li_storeitem -> BindableAdapter.VhInitBind<IStoreListItem>({ itemView, _, _, _ ->
                    itemView.setOnClickListener { iv ->
                        val item = item as? HttpStoreItem
                        val activity = iv.activity.asCPA()
                        if (item != null && activity != null) {
                            // Action depends on the Android item type sent by the server
                            when (item.android_type) {
                                // Types 1 and 2 start a purchase, and only when SKU details were
                                // attached by InAppManager.getInfos.
                                1, 2 ->
                                    item.skuDetail?.let { skuDetail ->
                                        InAppManager.purchase(activity, skuDetail)
                                    }
                                3 -> {
                                    AdvManager.rewardVideo(activity)
                                }
                                // Stops silently if the item has no rewardID or the fragment has
                                // been released.
                                4 -> {
                                    val reward = item.cta.rewardID ?: return@setOnClickListener
                                    val fragment = reference.get() ?: return@setOnClickListener
                                    // REWARD_REQUEST_CODE is the request code that
                                    // onActivityResult checks.
                                    fragment.startRewardActivity(reward, REWARD_REQUEST_CODE)
                                }
                                5 -> {
                                    CurrentPlayerWrapper.get().share(activity)
                                }
                                else -> {
                                    // Any other android_type shows a toast asking the user to
                                    // update.
                                    Toast.makeText(iv.context.applicationContext, R.string.feature_need_update, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }, { itemView, _, _, _ ->
                    (item as? HttpStoreItem)?.let { item ->
                        itemView.li_store_title.text = item.title
                        itemView.li_store_description.text = item.description
                        itemView.li_store_image.loadImageUrl(item.icon, R.drawable.pic_lock)
                        itemView.li_store_divider_below.visibility = (!item.isLastOfSection).toViewVisibility()
                        // Sets whether the row can be tapped. Available items that ask for it get
                        // a bold red title; every other case gets a normal grey title.
                        val setItemAvailable: (Boolean) -> Unit = { available ->
                            itemView.isEnabled = available
                            if (available && item.shouldDisplayTitleRedBoldIfAvailable()) {
                                itemView.li_store_title.setTypeface(itemView.li_store_title.typeface, Typeface.BOLD)
                                itemView.li_store_title.setTextColor(Colors.red_answerfalse)
                            } else {
                                itemView.li_store_title.setTypeface(Typeface.create(itemView.li_store_title.typeface, Typeface.NORMAL))
                                itemView.li_store_title.setTextColor(Colors.grey_writes)
                            }
                        }
                        // Pro items are shown as active and disabled while the player is already
                        // pro.
                        if (item.isProItem() && CurrentPlayerWrapper.get().isProBoolean) {
                            itemView.li_store_cta.setText(R.string.attivo)
                            setItemAvailable(false)
                        } else if (item.isAdsItem()) {
                            setItemAvailable(false)
                            CurrentPlayerWrapper.get().rewardVideoCountDown(itemView.li_store_cta) {
                                it.setText(item.getPriceText())
                                setItemAvailable(true)
                            }
                        } else {
                            itemView.li_store_cta.setText(item.getPriceText())
                            setItemAvailable(true)
                        }
                        // An unparsable or missing CTA colour falls back to blue_store. For
                        // example, a value that Color.parseColor rejects throws, and the catch
                        // picks the default.
                        itemView.li_store_cta.setBackgroundColor(
                                try { Color.parseColor(item.cta.color) } catch (e: Exception) { Colors.blue_store }
                        )
                    }
                })
                // Tapping a pro row shows its chooseAlert, if present, instead of starting a
                // purchase directly.
                R.layout.li_storeitem_pro -> BindableAdapter.VhInitBind<IStoreListItem>({ itemView, _, _, _ ->
                    itemView.setOnClickListener { iv ->
                        val item = item as? HttpStoreItem
                        val activity = iv.activity.asCPA()
                        if (item != null && activity != null) {
                            item.chooseAlert?.let { alert ->
                                RealmPurchase.displayQuizPatenteProAlert(activity, alert)
                            }
                        }
                    }
                }, { itemView, _, _, _ ->
                    (item as? HttpStoreItem)?.let { item ->
                        itemView.li_store_title.text = item.title
                        itemView.li_store_description.text = item.description
                        itemView.li_store_image.loadImageUrl(item.icon, R.drawable.pic_lock)
                        itemView.li_store_divider_below.visibility = (!item.isLastOfSection).toViewVisibility()
                        // Disabled and marked active for pro players. Otherwise the row shows the
                        // price and stays enabled; no countdown is involved here.
                        if (item.isProItem() && CurrentPlayerWrapper.get().isProBoolean) {
                            itemView.li_store_cta.setText(R.string.attivo)
                            itemView.isEnabled = false
                        } else {
                            itemView.li_store_cta.setText(item.getPriceText())
                            itemView.isEnabled = true
                        }
                        itemView.li_store_cta.setBackgroundColor(
                                try { Color.parseColor(item.cta.color) } catch (e: Exception) { Colors.blue_store }
                        )
                    }
                })
                // Checks for purchases that have not been consumed. Each one that
                // checkAndConsumePurchase accepts raises the counter and logs a purchaseCompleted
                // event.
                R.layout.li_storeitem_restore_purchase -> BindableAdapter.VhInitBind<IStoreListItem> { itemView, _, _, _ ->
                    itemView.setOnClickListener { iv ->
                        // Counts the purchases restored during this check
                        val mi = MutableInt(0)
                        val activity = iv.activity as CommonParentActivity
                        InAppManager.verifyUnconsumedPurchases(activity, { purchase, sku ->
                            if (RealmPurchase.checkAndConsumePurchase(activity, purchase, sku)) {
                                mi.value++
                                activity.analyticsEvent("purchaseCompleted",
                                        "product" to sku.sku,
                                        "price" to sku.price)
                            }
                        }, {
                            Log.e("Purchase Err", Purchase.intToHumanReadableError(it))
                        }, {
                            // "Restored" is shown when checkUnconsumedPurchases returns true or at
                            // least one purchase was consumed. For example, two consumed purchases
                            // mean restored; zero consumed and a false check mean nothing to
                            // restore.
                            Toast.makeText(iv.context.applicationContext,
                                    if (RealmPurchase.checkUnconsumedPurchases(activity) || mi.value != 0) R.string.check_purchases__restored else R.string.check_purchases__no_to_restore,
                                    Toast.LENGTH_SHORT).show()
                        })
                    }
                }
                // Both popup choices call performFbLoginAndRestart, passing true for the merge
                // option and false for the other. When no item is bound, the divider stays
                // visible, because null != true.
                R.layout.li_storeitem_loginfb -> BindableAdapter.VhInitBind<IStoreListItem>({ itemView, _, _, _ ->
                    itemView.setOnClickListener {
                        val callback: (Button, Boolean) -> Unit = { btn: Button, status: Boolean ->
                            btn.activity?.asCPA()?.performFbLoginAndRestart(status)
                        }
                        val activity = it?.activity as? CommonParentActivity
                        activity?.showPopup(
                                arrayOf(
                                        R.string.account_merge_ok to { btn: Button -> callback(btn, true) },
                                        R.string.account_merge_ko to { btn: Button -> callback(btn, false) }
                                ), R.string.cosa_vuoi_fare, R.string.account_merge_message
                        )
                    }
                }, { itemView, _, _, _ ->
                    itemView.li_store_divider_below.visibility = (item?.isLastOfSection != true).toViewVisibility()
                })
                else -> BindableAdapter.VhInitBind<IStoreListItem>()
            }
        }, { vh ->
            // Stop any running reward video countdown on the recycled row
            vh.itemView?.li_store_cta?.let {
                // Stops the countdown so a previous ad item's timer cannot later rewrite the CTA
                // or re-enable a row that now shows another item.
                CurrentPlayerWrapper.get().cancelRewardVideoCountDown(it)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The reward check runs after the superclass handling, and only an accepted reward result
        // calls notifyOnBnvDisplayed to refresh the tab.
        super.onActivityResult(requestCode, resultCode, data)
        // The request code must match the one passed to startRewardActivity on the store row, or
        // a finished reward is not recognised here.
        if (onRewardActivityResult(REWARD_REQUEST_CODE, requestCode, resultCode)) {
            notifyOnBnvDisplayed()
        }
    }

}
