/*
 * Runs in-app purchases between the game script and a billing client, reporting every outcome to
 * the script through JsbBridge.sendToScript messages. Initialize builds the single instance, whose
 * constructor stores a product and purchase query job and hands it to a connection listener. That
 * job sleeps five seconds and then runs two queries; each callback sets a flag, and finishRecekIAP
 * sends the catalog only once both flags are set. purchaseItem, onResume and onPurchasesUpdated
 * route purchases through tryProsesPurchase, then tryConsume, then purchaseSuccess, which resends
 * the catalog. They share the cached product and purchase lists, curSKUId and isProsesBuying.
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.h;
import com.android.billingclient.api.i;
import com.android.billingclient.api.k;
import com.android.billingclient.api.l;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.android.billingclient.api.p;
import com.android.billingclient.api.q;
import com.cocos.lib.JsbBridge;
import com.google.common.collect.ImmutableList;

import java.util.List;

import org.json.JSONObject;

public class IAPManager  implements o {
    /**
     * Set only by Initialize, so getInstance returns null until Initialize has run.
     */
    private static IAPManager Instance;

    public static void Initialize(Activity activity,String myGameId,String[] skuIds,String skuIdConsumable)
    {
        // Each call replaces the previous instance with a newly built one.
        Instance = new IAPManager(activity,myGameId,skuIds,skuIdConsumable);
    }

    public static IAPManager getInstance() {
        return Instance;
    }

    private Activity activity;
    private String curSKUId;
    /**
     * Holds the latest purchase query result. It is null until a query answers, and
     * purchaseSuccess removes entries from it.
     */
    private List<Purchase> purchaseList;
    /**
     * Only one job is kept here, so a second doQueryPendingItem before the connection callback
     * replaces the first.
     */
    private Runnable pendingTask = null;

    /**
     * These flags are set true by the query callbacks and never reset, so once both are set, every
     * later finishRecekIAP call rebuilds the catalog.
     */
    private boolean finishQueryProduct = false;
    private boolean finishQueryPurchase = false;

    /**
     * Stays null until the product query returns code 0. purchaseItem, tryProsesPurchase and
     * tryConsume iterate it without a null check.
     */
    private List<k> mProductDetailsList;
    private c_2 mBillingClient;

    /**
     * doQueryPendingItem reads sku[0] to sku[5], so this array needs at least six entries. The
     * three removeads ids are also compared as literals elsewhere in this class.
     */
    private String[] sku = {"com.ramadan.run.ketupat1",
                            "com.ramadan.run.ketupat2",
                            "com.ramadan.run.ketupat3",
                            "com.ramadan.run.removeads1",
                            "com.ramadan.run.removeads2",
                            "com.ramadan.run.removeads3",
                        };
       /**
        * Limits the onResume(false) pass in finishRecekIAP to the first complete catalog.
        */
       boolean firstOnly = true;
        private IAPManager(Activity activity,
                           String userId,
                           String[] skuIds,
                           String skuIdConsumable) {

            this.activity = activity;
            curSKUId = null;
            this.myGameId = "-1";

            // Field initializers run before this body, so billingServiceIsConnected is still false
            // here and the job is stored in pendingTask rather than started.
            doQueryPendingItem();

            billingServiceIsConnected = false;
            c_2.a builder = c_2.d(activity);

            builder.b();
            builder.c(this);
            mBillingClient = builder.a();
            mBillingClient
                    .g(new e_2() {
                        @Override
                        public void a(g billingResult) {
                            // Starts the stored job on a new thread once and clears it. Later
                            // doQueryPendingItem calls see the flag set and start their job
                            // directly.
                            billingServiceIsConnected = true;

                            if (pendingTask != null) {
                                new Thread(pendingTask).start();
                                pendingTask = null;
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                            billingServiceIsConnected = false;
                        }
                    });
        }

        private boolean billingServiceIsConnected = false;

        public void doQueryPendingItem()
        {
            Runnable task = new Runnable() {
                @Override
                public void run() {

                    try {
                        // The sleep runs on the worker thread and delays both queries by five
                        // seconds.
                        Thread.sleep(5000);//5sec

                        p.a queryProductDetailsParams = p.a();
                        // Build the product list: one in-app product entry per SKU.
                        p.b_2.a p1 = p.b_2.a();
                        p1.b(sku[0]);
                        p1.c("inapp");

                        p.b_2 pr1 = p1.a();

                        p.b_2.a p2 = p.b_2.a();
                        p2.b(sku[1]);
                        p2.c("inapp");

                        p.b_2 pr2 = p2.a();

                        p.b_2.a p3 = p.b_2.a();
                        p3.b(sku[2]);
                        p3.c("inapp");

                        p.b_2 pr3 = p3.a();

                        p.b_2.a p4 = p.b_2.a();
                        p4.b(sku[3]);
                        p4.c("inapp");

                        p.b_2 pr4 = p4.a();

                        p.b_2.a p5 = p.b_2.a();
                        p5.b(sku[4]);
                        p5.c("inapp");

                        p.b_2 pr5 = p5.a();

                        p.b_2.a p6 = p.b_2.a();
                        p6.b(sku[5]);
                        p6.c("inapp");

                        p.b_2 pr6 = p6.a();


                        queryProductDetailsParams.b(
                                ImmutableList.
                                        of(pr1,
                                                pr2,
                                                pr3,
                                                pr4,
                                                pr5,
                                                pr6));

                        p queryParams = queryProductDetailsParams.a();
                        mBillingClient.e(
                                queryParams,
                                new l() {
                                    @Override
                                    public void a(g billingResult, List<k> queryProductDetailsList) {
                                        // Only code 0 stores the list and sets the flag. Any other
                                        // code leaves finishQueryProduct false, so this run sends
                                        // no catalog.
                                        if (billingResult.a() == 0) {
                                            mProductDetailsList = queryProductDetailsList;

                                            finishQueryProduct = true;
                                            finishRecekIAP();
                                        }
                                    }
                                });
                        // This callback sets its flag without checking the result code. Either
                        // callback may answer second and trigger the catalog.
                        q.a queryPurchasesParams = q.a().b("inapp");
                        mBillingClient.f(
                                queryPurchasesParams.a(),
                                new n() {
                                    public void a(@NonNull g billingResult, @NonNull List<Purchase> purchases) {
                                        purchaseList = purchases;
                                        finishQueryPurchase = true;
                                        finishRecekIAP();
                                    }
                                });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };

            if (billingServiceIsConnected) {
                new Thread(task).start();
            } else {
                pendingTask = task;
            }
        }

        private String myGameId;
        /**
         * Returns until both queries have answered. It builds the array text by hand, with type
         * from c() and price from b().a() for each product. The price becomes x1 when a cached
         * purchase with d() of 1 lists that product, so two products with the first owned give
         * [{"type":"A","price":"x1"},{"type":"B","price":"..."}].
         */
        public void finishRecekIAP()
        {

            if(!finishQueryPurchase||!finishQueryProduct)return;

            String listIAP = "[";

            for(int i=0;i< mProductDetailsList.size();++i)
            {
                String price = mProductDetailsList.get(i).b().a();

                if(purchaseList!=null) {

                    for (int j = 0; j < purchaseList.size(); ++j) {
                        boolean skipIt = false;
                        // Stops at the first matching purchase. skipIt carries the inner break out
                        // of the outer loop.
                        for (String skuKu : purchaseList.get(j).c()) {
                            if (skuKu.compareTo(mProductDetailsList.get(i).c()) == 0 && purchaseList.get(j).d() == 1) {
                                price = "x1";
                                skipIt = true;
                                break;
                            }
                        }

                        if (skipIt) {
                            break;
                        }
                    }

                }

                String itemVar = "";
                itemVar+="{";
                itemVar+="\"type\":\"";
                itemVar+= mProductDetailsList.get(i).c();
                itemVar+="\",";

                itemVar+="\"price\":\"";
                itemVar+=price;
                itemVar+="\"}";

                listIAP+=itemVar;
                // Commas go only between items, so an empty product list gives [].
                if(i!=mProductDetailsList.size()-1)
                {
                    listIAP+=",";
                }
            }

            listIAP+="]";

            try{
                JSONObject req = new JSONObject();

                // The array is stored as a string value rather than a nested array, so the script
                // receives {"iap":"[...]"} and must parse the value again.
                req.put("iap",listIAP);

                JsbBridge.sendToScript("finishInitIAP",req.toString());
            }
            catch (Exception ex)
            {

            }

            // The first full catalog triggers a silent restore pass. Clearing firstOnly afterwards
            // keeps later catalogs from repeating it.
            if(firstOnly){
                onResume(false);
                firstOnly=false;
            }
        }
        /**
         * Under code 0, each purchase with d() of 1 goes to tryProsesPurchase with messaging on.
         * Code 7 sends onbought for curSKUId and, for the three removeads ids, first adds 8640000
         * - 86400 = 8553600 via addFreeAds. Every other code sends onFailedIAP.
         */
        @Override
        public void onPurchasesUpdated( @NonNull g billingResult, @Nullable List <Purchase> purchases) {
            if (billingResult.a() == 0 && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.d() == 1) {
                        tryProsesPurchase(purchase, true);
                    }
                }
            } else if (billingResult.a() == 7) { // status already purchased!
                if (curSKUId != null) {
                    if (curSKUId.compareTo("com.ramadan.run.removeads1") == 0||
                        curSKUId.compareTo("com.ramadan.run.removeads2") == 0||
                        curSKUId.compareTo("com.ramadan.run.removeads3") == 0)
                    {
                         AdsManager.Instance.addFreeAds(8640000l-86400L);
                    }
                    JsbBridge.sendToScript("onbought", curSKUId);
                }
            } else if (billingResult.a() == 1) { //status cancel
                JsbBridge.sendToScript("onFailedIAP", "");
            } else {
                JsbBridge.sendToScript("onFailedIAP", "");
            }
        }

        /**
         * If purchaseItem set isProsesBuying, this call only clears the flag and skips the query.
         * The next call queries again.
         */
        public void onResume(boolean showEmptyMessage) {
            c_2 billingClient = mBillingClient;
            if (billingClient != null) {

                if(isProsesBuying){
                    isProsesBuying=false;
                }
                else {
                    q.a queryPurchasesParams = q.a().b("inapp");
                    billingClient.f(
                            queryPurchasesParams.a(),
                            new n() {
                                public void a(@NonNull g billingResult, @NonNull List<Purchase> purchases) {
                                    purchaseList = purchases;
                                    finishQueryPurchase = true;

                                    // When showEmptyMessage is set and no purchases come back, the
                                    // script gets a NotifBeliIAP notice instead of processing.
                                    // This size test runs before the result code is checked.
                                    if(showEmptyMessage&&purchaseList.size()==0)
                                    {
                                        try {
                                            JSONObject dataNotif = new JSONObject();
                                            dataNotif.put("title", "Informasi");
                                            dataNotif.put("desc", "Tidak ada transaksi yang belum dipulihkan.");
                                            JsbBridge.sendToScript("NotifBeliIAP", dataNotif.toString());
                                        }
                                        catch (Exception ex)
                                        {

                                        }
                                    }
                                    else if (billingResult.a() == 0) {
                                        for (Purchase purchase : purchases) {
                                            if (purchase.d() == 1) {
                                                tryProsesPurchase(purchase, true);
                                            }
                                        }
                                    }
                                }
                            });
                }
            }
        }
        public void purchaseFailed()
        {
            JsbBridge.sendToScript("onFailedIAP", "");
        }
        boolean isProsesBuying = false;
        /**
         * Expects JSON with a sku field. If a cached purchase with d() of 1 already lists that
         * sku, it is reprocessed through tryProsesPurchase and no new flow starts. Otherwise
         * curSKUId is set and the matching product detail is wrapped in f_2 params and passed to
         * mBillingClient.c. Exceptions are swallowed, including one from a null
         * mProductDetailsList before the catalog arrives.
         */
        public void purchaseItem(String data)
        {
            try {


                JSONObject json_data = new JSONObject(data);
                String sku = json_data.getString("sku");

                // This is set before the early return and before the product lookup, so the next
                // onResume skips its query even when no flow was launched.
                isProsesBuying = true;
                boolean isBuy = false;

                if (purchaseList != null) {
                    for (Purchase purchase : purchaseList) {
                        if (purchase.d() == 1) {
                            for (String skuKu : purchase.c()) {
                                if (skuKu.compareTo(sku) == 0) {
                                    tryProsesPurchase(purchase, true);
                                    isBuy = true;
                                    break;
                                }
                            }
                        }

                        if (isBuy) {
                            break;
                        }
                    }
                }

                if (isBuy) {
                    return;
                }

                curSKUId = sku;
                k pdetail = null;
                for (k p : mProductDetailsList) {
                    if (p.c().compareTo(sku) == 0) {
                        pdetail = p;

                        break;
                    }
                }
                if (pdetail != null) {

                    f_2.b_2.a pp = f_2.b_2.a();
                    pp.b(pdetail);

                    ImmutableList productDetailsParamsList =
                            ImmutableList.of(
                                    pp.a()
                            );


                    f_2 billingFlowParams = f_2.a().b(productDetailsParamsList).a();
                    mBillingClient.c(activity, billingFlowParams);
                } else {
                    Log.d("FAILED IAP", "PD IS NULL");
                }
            }
            catch (Exception ex)
            {

            }
        }

        /**
         * Keeping removeads purchases in purchaseList makes finishRecekIAP keep showing them as
         * x1. Removing the others lets the rebuilt catalog show their real price again.
         */
        public void purchaseSuccess(Purchase purchase, boolean sendmessage,String currentSku)
        {

            // Only consumable items are dropped from the cached purchase list.
            if(currentSku.compareTo("com.ramadan.run.removeads1")!=0&&
                    currentSku.compareTo("com.ramadan.run.removeads2")!=0&&
                    currentSku.compareTo("com.ramadan.run.removeads3")!=0){
                purchaseList.remove(purchase);}

            if (sendmessage) {
                // With messaging on, removeads2 and removeads3 add 8553600 via addFreeAds before
                // the script receives onbought with the sku.
                if (currentSku.compareTo("com.ramadan.run.removeads2") == 0 ||
                        currentSku.compareTo("com.ramadan.run.removeads3") == 0) {
                    AdsManager.Instance.addFreeAds(8640000l-86400l);
                }
                JsbBridge.sendToScript("onbought", currentSku);
            }

            // Resends the catalog when both queries have already answered; otherwise it returns
            // without sending.
            finishRecekIAP();
        }

        /**
         * Lists the first c() entry of each purchase with d() of 1 as quoted strings, so two such
         * purchases give ["id1","id2"]. Returns [] when no purchase query has answered yet.
         */
        public String purchasedItemList()
        {
            if(purchaseList==null)return "[]";

            String skuList = "[";int c=0;
            for(Purchase currentPurchase : purchaseList) {
                if (currentPurchase.d() == 1) {
                    if(c!=0)
                    {
                        skuList+=",";
                    }
                    skuList+="\""+currentPurchase.c().get(0)+"\"";
                    ++c;
                }
            }

            skuList+="]";

            return skuList;
        }

    public void setMyGameId(String myGameId)
    {
        this.myGameId = myGameId;
    }

    /**
     * When purchase.g() is false, params built from purchase.e() via a.b() go to mBillingClient.a.
     * Its listener then runs tryConsume for every sku, whatever the result code. When g() is true,
     * messaging on runs tryConsume directly for every sku. Messaging off only sends a NotifBeliIAP
     * notice for a product found in the catalog.
     */
    public void tryProsesPurchase( Purchase purchase, boolean sendmessage)
    {

        String purchaseToken,orderId;
        orderId =  purchase.b();

        purchaseToken = purchase.f();
        List<String> skus = purchase.c();
        String myGameId,transacId;
        myGameId = purchase.e();
        transacId = purchase.a();
        if (!purchase.g()) {
            a.a_2 acknowledgeBuilder = a.b();
            acknowledgeBuilder.b(myGameId);
            a acknowledgePurchaseParams = acknowledgeBuilder.a();

            b_2 listener = new b_2() {
                        @Override
                        public void a(g billingResult) {
                            for (String sku : skus) {
                                tryConsume(purchase, myGameId, transacId, sku, sendmessage);
                            }
                        }
                    };
            mBillingClient.a(acknowledgePurchaseParams, listener);
        } else {
            if (sendmessage) {

                for (String sku : skus) {
                    tryConsume(purchase, myGameId, transacId, sku, sendmessage);
                }
            } else {
                // With messaging off, only the first sku is matched against the catalog, and
                // nothing happens when it is absent.
                k currentProd = null;
                for (k prod : mProductDetailsList) {
                    if (purchase.c().get(0).compareTo(prod.c()) == 0) {
                        currentProd = prod;
                        break;
                    }
                }

                if (currentProd != null) {
                    // compareTo returns 0 only on an exact match, so this branch alone also calls
                    // tryConsume, and only for prereg_rew_1.
                    int isReward = purchase.c().get(0).compareTo("prereg_rew_1");
                    if (isReward == 0) {
                        try {

                            JSONObject dataNotif = new JSONObject();
                            dataNotif.put("title", "Selamat datang!");
                            dataNotif.put("desc", "Terima kasih telah pre-register kamu mendapatkan\n1 kantung peridot dan 3 kartu tante eksis!");
                            dataNotif.put("ext", "prereg_rew_1");
                            JsbBridge.sendToScript("NotifBeliIAP", dataNotif.toString());

                            tryConsume(purchase, myGameId, transacId,"prereg_rew_1", sendmessage);
                        } catch (Exception ex) {

                        }
                    } else {
                        try {

                            JSONObject dataNotif = new JSONObject();
                            dataNotif.put("title", "Transaksi Dipulihkan!");
                            dataNotif.put("desc", "Kamu berhasil memulihkan transaksi:\n"+currentProd.a());

                            JsbBridge.sendToScript("NotifBeliIAP", dataNotif.toString());
                        } catch (Exception ex) {

                        }
                    }
                }

            }
        }
    }

    /**
     * Finds the sku's k.a in the catalog, where the last match wins. The price is b() divided by
     * 1000000, so 15000000 becomes 15.0, and it is passed with c() to a.f and a.c. Always returns
     * false, and exceptions are printed and swallowed.
     */
    private boolean tryConsume( Purchase purchase,
                                String myGameId,
                                String transactionId,
                                String sku,
                                boolean sendmessage) {
        try {
            String orderId = purchase.b();
            String purchaseToken = purchase.f();

            k.a result = null;

            for (int i = 0; i < mProductDetailsList.size(); ++i) {

                if (mProductDetailsList.get(i).c().compareTo(sku) == 0) {
                    result = mProductDetailsList.get(i).b();
                }
            }


            if(result!=null)
            {
                com.bytebrew.bytebrewlibrary.a.f(
                        "Google Play Store",
                        result.c(),
                        ((float)result.b())/1000000f,
                        sku,
                        "default",
                        orderId,
                        purchaseToken);
                // Produces text such as sku=<sku>;currency=<c()>;price=15.0; using the same
                // divided price.
                com.bytebrew.bytebrewlibrary.a.c("IAP","sku="+sku+";currency="+result.c()+";"+"price="+((float)result.b())/1000000f+";");
            }


            // Removeads skus go to purchaseSuccess directly. Other skus call purchaseSuccess only
            // after the mBillingClient.b listener sees code 0.
            if (sku.compareTo("com.ramadan.run.removeads1") == 0 ||
                    sku.compareTo("com.ramadan.run.removeads2") == 0 ||
                    sku.compareTo("com.ramadan.run.removeads3") == 0) {

                getInstance().purchaseSuccess(purchase, sendmessage,sku);
            } else {
                h.a consumeBuilder = h.b();
                consumeBuilder.b(myGameId);
                h consumeParams = consumeBuilder.a();


                i listener =
                        new i() {
                            @Override
                            public void a(@NonNull g billingResult, @Nullable String outToken) {
                                if (billingResult.a() == 0) {

                                    getInstance().purchaseSuccess(purchase, sendmessage,sku);
                                }
                            }
                        };

                mBillingClient.b(consumeParams, listener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
