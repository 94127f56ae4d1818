// Stand-in for RxJava's Consumer under its shortened name: takes one value.
package h.a.c0;

public interface f_2<T> {
    void accept(T t) throws Exception;
}
