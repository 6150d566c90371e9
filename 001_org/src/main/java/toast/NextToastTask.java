/*
 * Advances CustomToast's static queue by calling showNext when the shared handler runs it.
 */
package toast;

final class NextToastTask implements Runnable {

    @Override
    public void run() {
        CustomToast.showNext();
    }
}
