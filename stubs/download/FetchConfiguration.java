// Stand-in for the download manager's FetchConfiguration: how many downloads may run at once.
package download;

import android.content.Context;

public final class FetchConfiguration {
    final Context context;
    final int concurrentLimit;

    private FetchConfiguration(Context context, int concurrentLimit) {
        this.context = context;
        this.concurrentLimit = concurrentLimit;
    }

    public static final class Builder {
        private final Context context;
        private int concurrentLimit = 1;

        public Builder(Context context) { this.context = context; }

        public Builder setDownloadConcurrentLimit(int limit) {
            if (limit < 1) throw new IllegalArgumentException("limit must be >= 1");
            concurrentLimit = limit;
            return this;
        }

        public FetchConfiguration build() { return new FetchConfiguration(context, concurrentLimit); }
    }
}
