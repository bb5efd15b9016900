package app.listener;

public class ObservableAdapter<T> implements h.a.o.b.g_2<T> {

    @Override
    public void f(h.a.o.c.c_2 subscription) {

    }

    @Override
    public void d(T raw) {

    }

    @Override
    public void c(Throwable throwable) {

    }

}
