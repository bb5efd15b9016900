package app.listener;

public interface PageActionListener {

    void onPageOpen(int isTwoPage);

    void onPageClose();

    void onPageDelete(int page);

    void onPageMove(int page);

    void onPageSelect(int page);

}
