/*
 * Collects an int (d_4) and an Object (e) through chained setters, alongside a target b_2, a
 * Handler and an int g fixed at construction. k() sets j and passes this object to the a_2 held in
 * b. A thread can then block in a() until some caller invokes a(boolean).
 */
package d.e.a.a;

import android.os.Handler;

public final class B {
    public int d_4;
    public Object e;
    public boolean j;
    public boolean k;
    public boolean l;
    public boolean m;
    public final a_2 b;
    public final b_2 a;
    public final L c;
    public Handler f;
    public int g;
    public long h;
    public boolean i;

    public B(a_2 b1, b_2 a1, L c, int g, Handler f) {
        b = b1;
        a = a1;
        this.c = c;
        this.f = f;
        this.g = g;
        h = -9223372036854775807L;
        i = true;
    }

    public B a(int d_4) {
        d.e.a.a.n.d_2.b(!j);
        this.d_4 = d_4;
        return this;
    }

    public B a(Object e) {
        d.e.a.a.n.d_2.b(!j);
        this.e = e;
        return this;
    }

    public synchronized void a(boolean z) {
        // k is ORed, so once any call passes true it stays true; l records that at least one call
        // has happened.
        k = z | k;
        l = true;
        // Wakes every thread waiting in a().
        notifyAll();
    }

    public synchronized boolean a() throws InterruptedException {
        d.e.a.a.n.d_2.b(j);
        // Compares the Handler's looper thread with the caller and passes the result to d_2.b
        // before any waiting begins.
        d.e.a.a.n.d_2.b(f.getLooper().getThread() != Thread.currentThread());
        // Loops around wait() so spurious wakeups do not end the wait before l is set.
        while (!l) {
            wait();
        }
        return k;
    }

    public boolean b() {
        return i;
    }

    public Handler c() {
        return f;
    }

    public Object d() {
        return e;
    }

    public long e() {
        return h;
    }

    public b_2 f() {
        return a;
    }

    public L g() {
        return c;
    }

    public int h() {
        return d_4;
    }

    public int i() {
        return g;
    }

    public synchronized boolean j() {
        return m;
    }

    public B k() {
        d.e.a.a.n.d_2.b(!j);
        // Only while h still holds its constructor value is i handed to d_2.a.
        if (h == -9223372036854775807L) {
            d.e.a.a.n.d_2.a(i);
        }
        j = true;
        b.a(this);
        return this;
    }

    public interface a_2 {
        void a(B p0);
    }

    public interface b_2 {
        void a(int p0, Object p1) throws h_2;
    }
}
