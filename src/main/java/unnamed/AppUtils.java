/*
 * Static helpers that serve several separate parts of an Android app. They convert billing data:
 * product inputs become query parameters, numeric response codes become enum outcomes, and
 * purchase JSON becomes PurchaseRecord objects. They draw the home-screen widget from stored
 * preferences: updateAllWidgets calls buildWidgetViews once per placed widget, and
 * buildWidgetViews calls bindMacroRow for each macro row. Other helpers cancel work together with
 * its dependents, copy streams and byte runs, put size limits on number parsing, create objects by
 * reflection, build an emoji font config and register four message channels. The helpers share no
 * mutable state; parseBigDecimal relies on checkNumberLength and safeToString relies on
 * identityHash.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.work.impl.WorkDatabase;

import com.android.billingclient.api.Purchase;
import com.seldero.app.HealthWidgetProvider;
import com.seldero.app.MainActivity;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.json.JSONArray;
import org.json.JSONObject;

import uno.tken.nutritrack.R;

public abstract class AppUtils {
    public static boolean enabled;
    public static int counter;
    /**
     * One zero-length array, created in the static block, that callers can share instead of
     * allocating their own.
     */
    public static final String[] EMPTY_STRINGS;
    public static final Object LOCK;
    static {
        EMPTY_STRINGS = new String[0];
        LOCK = new Object();
    }

    /**
     * Returns null for the whole batch as soon as one input is invalid, so callers never get a
     * partial list; the result list is presized from the input.
     */
    public static final ArrayList<ProductParams> toProductParams(List<ProductInput> list) {
        ArrayList<ProductParams> result = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(list, 10));

        for (ProductInput input : list) {
            ProductParamsBuilder builder = new ProductParamsBuilder();
            builder.productId = input.productId;

            String productType;
            // Ordinal 0 maps to "inapp" and ordinal 1 to "subs"; any other constant logs an
            // unexpected branch and aborts. For example, [inapp item, item of a third type]
            // returns null, not a one-element list.
            int ordinal = input.productType.ordinal();
            if (ordinal == 0) {
                productType = "inapp";
            } else if (ordinal != 1) {
                ErrorLogger.unexpectedBranch();
                return null;
            } else {
                productType = "subs";
            }

            builder.productType = productType;
            if ("first_party".equals(productType)) {
                ErrorLogger.invalidArgument("Serialized doc id must be provided for first party products.");
                return null;
            }

            // These checks run after the type mapping, so a null productId is rejected only once
            // the type has been resolved.
            if (builder.productId == null) {
                ErrorLogger.invalidArgument("Product id must be provided.");
                return null;
            }

            if (builder.productType == null) {
                ErrorLogger.invalidArgument("Product type must be provided.");
                return null;
            }

            result.add(new ProductParams(builder));
        }

        return result;
    }

    public void onStateChanged(boolean isForeground) {
    }

    /**
     * Subclasses must implement this; onStateChanged above does nothing by default and does not
     * call it.
     */
    public abstract void handleStateChange(boolean isForeground);

    /**
     * The comparison is by reference (==), not equals. The method returns false only after it
     * reads back a value other than expect, meaning another thread stored something else.
     */
    public static boolean casWithRetry(AtomicReferenceFieldUpdater updater, FieldOwner obj, Object expect, Object update) {
        // Retry while the field still holds the expected value
        do {
            if (updater.compareAndSet(obj, expect, update)) {
                return true;
            }
        } while (updater.get(obj) == expect);

        return false;
    }

    /**
     * The pool size is available processors minus one, clamped to 2..4: 1 core gives max(2, 0) =
     * 2, 4 cores give 3, 8 cores give min(7, 4) = 4. Threads come from PoolThreadFactory with the
     * given flag.
     */
    public static final ExecutorService createThreadPool(boolean includeDaemons) {
        PoolThreadFactory threadFactory = new PoolThreadFactory(includeDaemons);
        return Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), threadFactory);
    }

    /**
     * Fills one macro row, a label plus a bar out of 100, with the track drawable chosen by dark.
     * Values are rounded with NumberFormatter.roundToInt before display.
     */
    public static void bindMacroRow(RemoteViews views, int labId, int barId, double value, double target, int textColor, boolean dark) {
        views.setTextColor(labId, textColor);
        views.setInt(barId, "setBackgroundResource", dark ? R.drawable.widget_track_dark : R.drawable.widget_track_light);
        // A target of zero or less means no goal: the label shows only grams and the bar is empty.
        // Otherwise value 45 and target 150 show "45 / 150g" at 30%, and value 180 against 150
        // gives 120, clamped to a full bar.
        if (target <= 0.0) {
            views.setTextViewText(labId, NumberFormatter.roundToInt(value) + "g");
            views.setProgressBar(barId, 100, 0, false);
        } else {
            views.setTextViewText(labId, NumberFormatter.roundToInt(value) + " / " + NumberFormatter.roundToInt(target) + "g");
            int percent = MathUtils.coerceIn(NumberFormatter.roundToInt(value / target * 100.0), 0, 100);
            views.setProgressBar(barId, 100, percent, false);
        }

    }

    /**
     * Builds the whole widget from the "seldero_widget" preferences. Every value falls back to
     * a default when it is unset.
     */
    public static RemoteViews buildWidgetViews(Context ctx, int appWidgetId, AppWidgetManager mgr) {
        SharedPreferences pr = ctx.getSharedPreferences("seldero_widget", Context.MODE_PRIVATE);
        String theme = pr.getString("theme", "auto");
        if (theme == null) {
            theme = "auto";
        }

        String skinId = pr.getString("skin", "fresh");
        if (skinId == null) {
            skinId = "fresh";
        }

        String opacity = pr.getString("opacity", "medium");
        if (opacity == null) {
            opacity = "medium";
        }

        // A stored skin key that matches no WidgetSkin.key falls back to FRESH below.
        WidgetSkin skin = null;
        for (WidgetSkin element : WidgetSkin.values()) {
            if (element.key.equals(skinId)) {
                skin = element;
                break;
            }
        }

        if (skin == null) {
            skin = WidgetSkin.FRESH;
        }

        boolean showMacros = pr.getBoolean("showMacros", true);
        boolean showProgress = pr.getBoolean("showProgress", true);
        boolean showPercent = pr.getBoolean("showPercent", true);
        pr.getBoolean("showTime", true);
        // The height is 0 when the option is absent, so unknown sizes get the full layout. 100
        // selects the mini layout and 120 the full one. Every later progress and macro call is
        // guarded by mini.
        int minHeight = mgr.getAppWidgetOptions(appWidgetId).getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 0);
        // Low widgets use the compact layout
        boolean mini = 1 <= minHeight && minHeight < 120;

        // The mini layout ignores the skin's own layout; only the dot drawable and accent colours
        // still come from the skin.
        int layout = mini ? R.layout.health_widget_mini : skin.layoutRes;
        RemoteViews views = new RemoteViews(ctx.getPackageName(), layout);
        // With theme "auto" the widget follows the system. "dark" and "light" override it.
        boolean dark = (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Any theme value other than "dark" or "light" keeps the system night-mode result, so
        // unknown values behave like "auto".
        if (theme.equals("dark")) {
            dark = true;
        } else if (theme.equals("light")) {
            dark = false;
        }

        // Background, text and accent choices below all read the palette's isDark, so they stay
        // consistent with each other.
        WidgetColors colors = dark ? WidgetColors.DARK : WidgetColors.LIGHT;
        boolean darkColors = colors.isDark;
        // "soft" and "solid" select their own drawables; any other opacity value, including the
        // default "medium", gets the medium background.
        views.setInt(R.id.widget_root, "setBackgroundResource", opacity.equals("soft") ? (darkColors ? R.drawable.widget_bg_dark_soft : R.drawable.widget_bg_light_soft) : (opacity.equals("solid") ? (darkColors ? R.drawable.widget_bg_dark_solid : R.drawable.widget_bg_light_solid) : (darkColors ? R.drawable.widget_bg_dark_medium : R.drawable.widget_bg_light_medium)));
        views.setImageViewResource(R.id.widget_dot, skin.dotRes);
        // A stored custom title wins; the string resource is used only when the key is absent.
        String title = pr.getString("labelTitle", null);
        if (title == null) {
            title = ctx.getString(R.string.widget_title);
        }

        views.setTextViewText(R.id.widget_brand, title);
        views.setTextColor(R.id.widget_brand, colors.secondaryTextColor);
        views.setTextColor(R.id.widget_remaining, colors.textColor);
        views.setTextColor(R.id.widget_unit, colors.secondaryTextColor);
        views.setTextColor(R.id.widget_percent, darkColors ? skin.darkAccentColor : skin.lightAccentColor);
        // Calories and targets are stored as floats and widened to double for the arithmetic.
        double calories = pr.getFloat("calories", 0.0F);
        double target = pr.getFloat("calorieTarget", 0.0F);
        // Without a calorie goal the widget shows a dash, the empty-state text, no percent and an
        // empty bar.
        if (target <= 0.0) {
            views.setTextViewText(R.id.widget_remaining, "\u2014");
            views.setTextViewText(R.id.widget_unit, ctx.getString(R.string.widget_empty));
            views.setTextViewText(R.id.widget_percent, "");
            if (!mini) {
                views.setProgressBar(R.id.widget_progress, 100, 0, false);
                views.setViewVisibility(R.id.widget_progress, showProgress ? View.VISIBLE : View.GONE);
                views.setViewVisibility(R.id.widget_macros, showMacros ? View.VISIBLE : View.GONE);
            }
        } else {
            // Example: calories 1500 and target 2000 give remaining 500, pct 75 and the unit
            // "label · 1500/2000". Calories 2600 give remaining -600 and pct 130. pct is capped at
            // 999.
            int remaining = NumberFormatter.roundToInt(target - calories);
            int pct = MathUtils.coerceIn(NumberFormatter.roundToInt(calories / target * 100.0), 0, 999);
            views.setTextViewText(R.id.widget_remaining, String.valueOf(remaining));
            String unitLabel = pr.getString("labelUnit", null);
            if (unitLabel == null) {
                unitLabel = ctx.getString(R.string.widget_unit);
            }
            views.setTextViewText(R.id.widget_unit, unitLabel + " \u00b7 " + NumberFormatter.roundToInt(calories) + "/" + NumberFormatter.roundToInt(target));
            views.setTextViewText(R.id.widget_percent, showPercent ? pct + "%" : "");
            if (!mini) {
                views.setInt(R.id.widget_progress, "setBackgroundResource", darkColors ? R.drawable.widget_track_dark : R.drawable.widget_track_light);
                // The bar is clamped to 0..100 separately, so the percent text can read "130%"
                // while the bar shows full.
                views.setProgressBar(R.id.widget_progress, 100, MathUtils.coerceIn(pct, 0, 100), false);
                views.setViewVisibility(R.id.widget_progress, showProgress ? View.VISIBLE : View.GONE);
                views.setViewVisibility(R.id.widget_macros, showMacros ? View.VISIBLE : View.GONE);
            }
        }

        // Macro rows exist only in the full layout with showMacros on, and each of the three
        // labels can be overridden from preferences.
        if (!mini && showMacros) {
            String protLabel = pr.getString("labelProtein", null);
            if (protLabel == null) {
                protLabel = ctx.getString(R.string.widget_protein);
            }

            String carbLabel = pr.getString("labelCarb", null);
            if (carbLabel == null) {
                carbLabel = ctx.getString(R.string.widget_carb);
            }

            String fatLabel = pr.getString("labelFat", null);
            if (fatLabel == null) {
                fatLabel = ctx.getString(R.string.widget_fat);
            }

            views.setTextViewText(R.id.widget_protein_label, protLabel);
            views.setTextViewText(R.id.widget_carb_label, carbLabel);
            views.setTextViewText(R.id.widget_fat_label, fatLabel);
            bindMacroRow(views, R.id.widget_protein, R.id.widget_protein_bar, pr.getFloat("protein", 0.0F), pr.getFloat("proteinTarget", 0.0F), colors.textColor, colors.isDark);
            bindMacroRow(views, R.id.widget_carb, R.id.widget_carb_bar, pr.getFloat("carb", 0.0F), pr.getFloat("carbTarget", 0.0F), colors.textColor, colors.isDark);
            bindMacroRow(views, R.id.widget_fat, R.id.widget_fat_bar, pr.getFloat("fat", 0.0F), pr.getFloat("fatTarget", 0.0F), colors.textColor, colors.isDark);
        }

        // Request code 0 means every widget shares one PendingIntent.
        views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(ctx, 0, new Intent(ctx, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    /**
     * Walks the dependency graph depth-first with ids as a stack: with A→B→C it pops A, pushes B,
     * pops B, pushes C. Dependents are appended without de-duplication, so work reachable by two
     * paths is visited twice.
     */
    public static final void cancelWork(WorkRequestHolder holder, String workId) {
        WorkDatabase database = holder.workDatabase;
        WorkSpecDao workSpecDao = database.workSpecDao();
        DependencyDao dependencyDao = database.dependencyDao();
        ArrayList<String> ids = ListFactory.mutableListOf(workId);

        // Cancel the work and everything that depends on it, skipping finished work
        while (!ids.isEmpty()) {
            String id = ListUtils.removeLast(ids);
            WorkState state = workSpecDao.getState(id);
            // CancelTask runs blocking in the work database for every state except SUCCEEDED and
            // FAILED, including a null state.
            if (state != WorkState.SUCCEEDED && state != WorkState.FAILED) {
                TaskRunner.performBlocking(workSpecDao.database, false, true, new CancelTask(id));
            }
            // Dependents are added even when this id was already finished, so the walk continues
            // beyond finished work.
            ids.addAll(dependencyDao.getDependentWorkIds(id));
        }

        WorkProcessor processor = holder.processor;
        WorkRunnable worker;

        // The processor lock covers only the bookkeeping; the interrupt below runs after the lock
        // is released. Only the root workId is recorded as cancelled here.
        synchronized (processor.lock) {
            LogHolder.get().debug(WorkProcessor.TAG, "Processor cancelling " + workId);
            processor.cancelledIds.add(workId);
            worker = processor.removeWorker(workId);
        }

        WorkProcessor.interrupt(workId, worker, 1);

        // Each registered scheduler is told about the root id only, not about its dependents.
        for (ExecutionListener listener : holder.schedulers) {
            listener.cancel(workId);
        }

    }

    /**
     * Returns normally for any non-null value; null goes to ErrorHelper.fail.
     */
    public static void checkProvidesNonNull(final Object value){
        if(value == null){
            ErrorHelper.fail("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Strings over 10000 characters are rejected before any parsing, and the message quotes only
     * the first 30 characters. A null val throws NullPointerException.
     */
    public static void checkNumberLength(String val){
        if(val.length() > 10000){
            throw new NumberFormatException("Number string too large: " + val.substring(0, 30) + "...");
        }
    }
    /**
     * A null argument is ignored. RuntimeExceptions are rethrown, while checked exceptions such as
     * IOException are swallowed. Errors are not caught by either clause and propagate.
     */
    public static void closeQuietly(final Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch(final RuntimeException rethrown) {
                throw rethrown;
            } catch(final Exception ignored) {
            }
        }
    }
    /**
     * An int[] is widened into a new array; a long[] is returned as the same instance. Any other
     * input, including null, yields null.
     */
    public static long[] toLongArray(Serializable src){
        if(src instanceof int[]){
            int[] ints = (int[]) src;
            long[] out =  new long[ints.length];
            for(int i =0;i<ints.length;i++){
                out[i] = ints[i];
            }
            return out;
        }
        if(src instanceof long[]){
            return (long[]) src;
        }
        return null;
    }

    /**
     * Copies length bytes in chunks of at most 8192: 20000 bytes go as 8192, 8192 and 3616. Each
     * read must fill its whole chunk; a short read logs an error and stops, leaving fewer bytes
     * written. A length of zero or less copies nothing.
     */
    public static void copyBytes(ByteReader is, ByteWriter os, int length) throws IOException {
        int buffSize = 8 * 1024;
        byte[] buff = new byte[buffSize];
        int bytesCopied = 0;
        while (bytesCopied < length) {
            int totalSize;
            if (length - bytesCopied < buffSize) {
                totalSize = length - bytesCopied;
            } else {
                totalSize = buffSize;
            }

            int size = is.read(buff, 0, totalSize);
            if (size != totalSize) {
                StreamLogger.error("Failed to copy the given amount of bytes from the inputstream to the output stream.");
                break;
            }

            bytesCopied += size;
            os.write(buff, 0, size);
        }

    }
    /**
     * Copies until read returns -1; neither stream is flushed or closed here.
     */
    public static void copyStream(InputStream from, OutputStream to) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while((read = from.read(buffer)) != -1) {
            to.write(buffer, 0, read);
        }
    }
    /**
     * Returns null when no system app provides the emoji font action or when the provider's
     * package cannot be looked up. API 28 and above read signatures through EmojiFontProvider;
     * older releases use the legacy helper.
     */
    public static EmojiCompatConfig createEmojiConfig(Context context) {
        final EmojiFontProviderLegacy fontProviderHelper;
        if (Build.VERSION.SDK_INT >= 28) {
            fontProviderHelper = new EmojiFontProvider();
        } else {
            fontProviderHelper = new EmojiFontProviderLegacy();
        }

        EmojiCompatConfig config = null;
        final PackageManager pm = context.getPackageManager();
        NullChecker.checkNotNull(pm, "Package manager required to locate emoji font provider");

        final Intent fontProviderIntent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");

        // Take the first emoji font provider that belongs to a system app.
        ProviderInfo providerInfo = null;
        for (ResolveInfo resolveInfo : pm.queryIntentContentProviders(fontProviderIntent, 0)) {
            final ProviderInfo info = resolveInfo.providerInfo;
            if (info == null) continue;

            ApplicationInfo applicationInfo = info.applicationInfo;
            // FLAG_SYSTEM is bit value 1, so comparing the masked flags to 1 tests exactly that
            // bit.
            if (applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) {
                providerInfo = info;
                break;
            }
        }

        FontRequest fontRequest = null;
        if (providerInfo != null) {
            try {
                final String authority = providerInfo.authority;
                final String packageName = providerInfo.packageName;
                final Signature[] signatures = fontProviderHelper.getSignatures(pm, packageName);
                final List<byte[]> emojiFontSignatures = new ArrayList<>();
                for (final Signature signature : signatures) {
                    emojiFontSignatures.add(signature.toByteArray());
                }
                // Every signature goes into one inner list, which is wrapped as a single
                // certificate set for the request.
                fontRequest = new FontRequest(authority, packageName,
                        "emojicompat-emoji-font", Collections.singletonList(emojiFontSignatures), null, null);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
            }
        }

        if (fontRequest != null) {
            // The config exists only when a FontRequest was built; every failure path above leaves
            // it null.
            config = new EmojiCompatConfig(new EmojiFontLoader(context, fontRequest));
        }
        return config;
    }

    /**
     * Requires a no-argument declared constructor that is public; a non-public one throws
     * RuntimeException. A missing constructor, instantiation failure or access failure goes
     * through ErrorHelper.failWithCause before returning null. A cast failure surfaces as
     * ClassCastException when c is not a ComponentHolder.
     */
    public static ComponentHolder newInstance(Class c) {
        Constructor constructor;
        try {
            constructor = c.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            ErrorHelper.failWithCause("Cannot create an instance of ", c, e);
            return null;
        }
        if (!Modifier.isPublic(constructor.getModifiers())) {
            throw new RuntimeException("Cannot create an instance of " + c);
        } else {
            try {
                return (ComponentHolder) constructor.newInstance();
            } catch (InstantiationException e) {
                ErrorHelper.failWithCause("Cannot create an instance of ", c, e);
                return null;
            } catch (IllegalAccessException e) {
                ErrorHelper.failWithCause("Cannot create an instance of ", c, e);
                return null;
            } catch (InvocationTargetException e) {
                // The InvocationTargetException itself, not its cause, is rethrown unchecked.
                throw AppUtils.<RuntimeException>rethrowUnchecked(e);
            }
        }
    }

    // Rethrows a checked exception without wrapping it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the checked throwable escapes without a throws clause. The
        // RuntimeException return type lets callers write "throw" so the compiler sees the path
        // end.
        throw (T) thrown;
    }

    /**
     * Prepares the statement and steps it once, then closes it exactly once on either path. On
     * failure, closeFinally receives the original exception, which is then rethrown.
     */
    public static final void runStatement(Database database, String sql) {
        Statement statement = database.prepare(sql);

        try {
            statement.step();
        } catch (Throwable e) {
            try {
               throw e;
            } finally {
                ResourceCloser.closeFinally(statement, e);
            }
        }

        ResourceCloser.closeFinally(statement, null);
    }

    /**
     * Code 12 is checked before the switch and becomes NETWORK_ERROR; codes missing from the
     * switch, such as 6 or 9, become ERROR. The debug message and detail code pass through
     * unchanged.
     */
    public static final BillingOutcome toBillingResult(BillingResponse result) {
        int code = result.responseCode;
        ResponseCode newCode;
        if (code == 12) {
            newCode = ResponseCode.NETWORK_ERROR;
        } else {
            switch (code) {
                case -2 -> newCode = ResponseCode.FEATURE_NOT_SUPPORTED;
                case -1 -> newCode = ResponseCode.SERVICE_DISCONNECTED;
                case 0 -> newCode = ResponseCode.OK;
                case 1 -> newCode = ResponseCode.USER_CANCELED;
                case 2 -> newCode = ResponseCode.SERVICE_UNAVAILABLE;
                case 3 -> newCode = ResponseCode.BILLING_UNAVAILABLE;
                case 4 -> newCode = ResponseCode.ITEM_UNAVAILABLE;
                case 5 -> newCode = ResponseCode.DEVELOPER_ERROR;
                case 7 -> newCode = ResponseCode.ITEM_ALREADY_OWNED;
                case 8 -> newCode = ResponseCode.ITEM_NOT_OWNED;
                default -> newCode = ResponseCode.ERROR;
            }
        }

        return new BillingOutcome(newCode, result.debugMessage, result.detailCode);
    }
    /**
     * A null list returns the shared EmptyList.INSTANCE; otherwise each Purchase's parsed JSON is
     * mapped field by field into a PurchaseRecord.
     */
    public static final List toPurchases(List list) {
        if (list != null) {
            ArrayList records = new ArrayList(CollectionUtils.collectionSizeOrDefault(list, 10));

            for (Purchase p : (List<Purchase>) list) {
                JSONObject j = p.parsedJson;
                String obfuscatedAccountId = j.optString("obfuscatedAccountId");
                String obfuscatedProfileId = j.optString("obfuscatedProfileId");
                ProductParamsBuilder accountBuilder;
                if (obfuscatedAccountId == null && obfuscatedProfileId == null) {
                    accountBuilder = null;
                } else  {
                    accountBuilder = new ProductParamsBuilder();
                    accountBuilder.productId = obfuscatedAccountId;
                    accountBuilder.productType = obfuscatedProfileId;
                }
                ObfuscatedAccount obfuscatedAccount = accountBuilder != null ? new ObfuscatedAccount(accountBuilder.productId, accountBuilder.productType) : null;
                JSONObject pendingPurchaseUpdates = j.optJSONObject("pendingPurchaseUpdate");
                PendingPurchase pendingPurchase = pendingPurchaseUpdates == null ? null : new PendingPurchase(pendingPurchaseUpdates);
                PendingPurchaseInfo pendingInfo = null;

                // Pending info pairs the pending purchase token with its product ids; the list
                // stays empty when "productIds" is absent or not an array.
                if(pendingPurchase != null) {
                    JSONObject json = pendingPurchase.json;
                    List pendingProductIds = new ArrayList();
                    if(json.has("productIds")) {
                        JSONArray ids = json.optJSONArray("productIds");
                        if(ids != null) {
                            for(int i = 0; i < ids.length(); ++i) {
                                pendingProductIds.add(ids.optString(i));
                            }
                        }
                    }

                    String purchaseToken = json.optString("purchaseToken");
                    pendingInfo = new PendingPurchaseInfo(Objects.requireNonNull(purchaseToken), pendingProductIds);
                }

                // An empty orderId is stored as null.
                String orderId = j.optString("orderId");
                if(TextUtils.isEmpty(orderId)) {
                    orderId = null;
                }

                String packageName = j.optString("packageName");
                long purchaseTime = j.optLong("purchaseTime");
                // "token" is preferred, then "purchaseToken", then the empty string.
                String token = j.optString("token", j.optString("purchaseToken"));
                String signature = p.signature;
                List productIds = new ArrayList();
                // A "productIds" array takes precedence. A single "productId" is used only when
                // that key is absent, and with neither key the list is empty.
                if(j.has("productIds")) {
                    JSONArray ids = j.optJSONArray("productIds");
                    if(ids != null) {
                        for(int i = 0; i < ids.length(); ++i) {
                            productIds.add(ids.optString(i));
                        }
                    }
                } else if(j.has("productId")) {
                    productIds.add(j.optString("productId"));
                }

                boolean autoRenewing = j.optBoolean("autoRenewing");
                String originalJson = p.originalJson;
                String developerPayload = j.optString("developerPayload");
                // Missing fields default to acknowledged = true and quantity = 1.
                boolean acknowledged = j.optBoolean("acknowledged", true);
                long quantity = j.optInt("quantity", 1);
                // Only purchaseState 4 maps to PENDING. Every other value, including a missing one
                // (default 1) or 0, maps to PURCHASED.
                PurchaseState purchaseState = j.optInt("purchaseState", 1) != 4 ? PurchaseState.PURCHASED : PurchaseState.PENDING;
                records.add(new PurchaseRecord(orderId, packageName, purchaseTime, token, signature, productIds, autoRenewing, originalJson, developerPayload, acknowledged, quantity, purchaseState, obfuscatedAccount, pendingInfo));
            }

            return records;
        } else {
            return EmptyList.INSTANCE;
        }
    }

    /**
     * Links a fresh RequestContext and its CallbackResult both ways, with the tag defaulting to
     * the handler's class. A non-null value from attach replaces the tag. An exception from attach
     * is stored on the result instead of thrown, so the caller always gets the result back.
     */
    public static CallbackResult runWithCallback(final RequestHandler handler) {
        RequestContext requestContext = new RequestContext();
        requestContext.resultHolder = new ResultHolder();
        final CallbackResult channelTask = new CallbackResult(requestContext);
        requestContext.result = channelTask;
        requestContext.tag = handler.getClass();
        try {
            Object startTask = handler.attach(requestContext);
            if ( startTask != null ) {
                requestContext.tag = startTask;
            }
        }
        catch ( Exception ex ) {
            channelTask.setException(ex);
        }

        return channelTask;
    }

    /**
     * Uses the identity hash, so an overridden hashCode does not change the output.
     */
    public static final String identityHash(Object obj) {
        return Integer.toHexString(System.identityHashCode(obj));
    }

    /**
     * text1 must be as long as text2 or one character longer, and characters alternate starting
     * with text1: "abc" and "de" give "adbec". Any other length pair logs an invalid argument and
     * returns null.
     */
    public static String interleave(String text1, String text2) {
        int lenDiff = text1.length() - text2.length();
        if (lenDiff >= 0 && lenDiff <= 1) {
            int expectedLength = text1.length() + text2.length();
            StringBuilder buffer = new StringBuilder(expectedLength);

            for(int i = 0; i < text1.length(); ++i) {
                buffer.append(text1.charAt(i));
                if (text2.length() > i) {
                    buffer.append(text2.charAt(i));
                }
            }

            return buffer.toString();
        } else {
            ErrorLogger.invalidArgument("Invalid input received");
            return null;
        }
    }

    /**
     * Length is checked before construction, and a scale magnitude of 10000 or more is rejected;
     * "1E-10000" has scale 10000. The scale is widened to long before Math.abs so that
     * Integer.MIN_VALUE cannot stay negative.
     */
    public static BigDecimal parseBigDecimal(String str) {
        checkNumberLength(str);
        BigDecimal number = new BigDecimal(str);
        if (Math.abs((long)number.scale()) >= 10000) {
            throw new NumberFormatException("Number has unsupported scale: " + str);
        } else {
            return number;
        }
    }

    /**
     * For example, errno 5 with message "x" throws SQLException("Error code: 5, message: x").
     */
    public static final void throwSqlError(String message, int errno) {
        String code = "Error code: " + errno;
        String text = code + ", message: ".concat(message);
        throw new SQLException(text);
    }

    /**
     * Printable values use their own toString. Others become toString plus "@" plus the identity
     * hash in hex. If toString throws, the result becomes an ErrorWrapper, and the class name
     * replaces toString in the output.
     */
    public static final String safeToString(Stringable value) {
        if (value instanceof Printable) {
            return ((Printable) value).toString();
        }

        Object result;
        try {
            result = value + "@" + identityHash(value);
        } catch (Throwable e) {
            result = new ErrorWrapper(e);
        }

        return (String) (ResultUtils.exceptionOrNull(result) != null ? value.getClass().getName() + "@" + identityHash(value) : result);
    }

    /**
     * Rebuilds every placed HealthWidgetProvider widget from current preferences; with no placed
     * widgets nothing happens.
     */
    public static void updateAllWidgets(Activity activity) {
        AppWidgetManager mgr = AppWidgetManager.getInstance(activity);
        ComponentName comp = new ComponentName(activity, HealthWidgetProvider.class);
        int[] ids = mgr.getAppWidgetIds(comp);
        if (ids.length != 0) {
            for (int id : ids) {
                mgr.updateAppWidget(id, buildWidgetViews(activity, id, mgr));
            }
        }
    }
    /**
     * Registers four channels that share one codec, passing handler index 0 to 3 in the order:
     * constructor, setAnalyzer, clearAnalyzer, setTargetRotation. A null api clears all four
     * handlers and falls back to a CodecHolder codec.
     */
    public static void setUpImageAnalysisChannels(BinaryMessenger binaryMessenger, ImageAnalysisApi api) {
        MessageCodec codec;
        if (api != null) {
            codec = api.registrar.getCodec();
        } else {
            codec = new CodecHolder();
        }

        String channelName = "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.pigeon_defaultConstructor";
        ChannelHandler channel = new ChannelHandler(binaryMessenger, channelName, codec, null);
        if (api != null) {
            channel.setMessageHandler(new ChannelCallback(api, 0));
        } else {
            channel.setMessageHandler(null);
        }

        channelName = "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.setAnalyzer";
        channel = new ChannelHandler(binaryMessenger, channelName, codec, null);
        if (api != null) {
            channel.setMessageHandler(new ChannelCallback(api, 1));
        } else {
            channel.setMessageHandler(null);
        }

        channelName = "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.clearAnalyzer";
        channel = new ChannelHandler(binaryMessenger, channelName, codec, null);
        if (api != null) {
            channel.setMessageHandler(new ChannelCallback(api, 2));
        } else {
            channel.setMessageHandler(null);
        }

        channelName = "dev.flutter.pigeon.camera_android_camerax.ImageAnalysis.setTargetRotation";
        channel = new ChannelHandler(binaryMessenger, channelName, codec, null);
        if (api != null) {
            channel.setMessageHandler(new ChannelCallback(api, 3));
        } else {
            channel.setMessageHandler(null);
        }

    }

    /**
     * True when second is a prefix of first, so an empty second always matches. A null second
     * returns false, and a null first throws NullPointerException.
     */
    public static boolean startsWith(byte[] first, byte[] second) {
        if (second != null && first.length >= second.length) {
            for(int i = 0; i < second.length; ++i) {
                if (first[i] != second[i]) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
