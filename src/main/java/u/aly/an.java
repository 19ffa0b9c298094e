/*
 * Keeps one shared instance, created on the first a(Context, ab) call, which receives the settings
 * from g.a(context).b() through its a(g.a) method; later calls ignore their arguments. a() returns
 * false when e.e() or f.a() is true. Otherwise it measures the time since f.j() and returns true
 * if that exceeds g_2 (initially 15 days) or b_2 (1.5 days). Only the longer case sets i, read
 * back by b(), from c.a(k) and h_2; both cases store the elapsed time in j.
 */
package u.aly;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;

/**
 * 检查是否在某种策略下需要往服务器上上传数据
 *
 */
public class an implements x {
    // 15 * 24 * 60 * 60 * 1000 = 15 days
    private final long a = 1296000000L;

    // 1.5 * 24 * 60 * 60 * 1000 = 1.5 days
    private final long b_2 = 129600000L;

    // 30 * 60 * 1000 = 0.5 hour
    private final int c_2 = 1800000;
    private final int d = 10000;

    private long g_2 = a;
    private int h_2 = d;
    private long i = 0;
    private long j = 0;

    private Context k;
    private com.umeng.analytics.h e;
    private ab f;
    private static an l = null;

    public static synchronized an a(Context context, ab cfg) {
        if (l == null) {
            l = new an(context, cfg);
            x configlistener = (x) l;
            configlistener.a(g.a(context).b());
        }
        return l;
    }

    private an(Context context, ab config) {
        this.k = context;
        this.e = com.umeng.analytics.h.a(context);
        this.f = config;
    }

    // 是否已满足上传条件
    public boolean a() {
        if (e.e()) {
            return false;
        } else if (!f.a()) {
            long duration = System.currentTimeMillis() - f.j();
            if (duration > g_2) {
                // the longer interval has passed: compute the count from the stored value
                String value = c.a(k);
                i = com.umeng.analytics.b.a(h_2, value);
                j = duration;
                return true;
            } else if (duration > b_2) {
                i = 0;
                j = duration;
                return true;
            }
        }
        return false;
    }

    public long b() {
        return i;
    }

    @Override
    public void a(g.a appkeyConfig) {
        g_2 = appkeyConfig.a(a);
        // A limit of 0 means the settings supply none.
        int limit = appkeyConfig.b(0);
        if (limit == 0) {
            // no server value: use the configured value when in range, else the default
            h_2 = (AnalyticsConfig.g > 0 && AnalyticsConfig.g <= c_2) ? AnalyticsConfig.g : d;
        } else {
            // use the server value
            h_2 = limit;
        }
    }
}
