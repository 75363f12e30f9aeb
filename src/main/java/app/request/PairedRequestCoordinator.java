/*
 * Runs a current request and a next request together under a caller-supplied lock, tracking each
 * with an integer status and reporting to an optional parent. begin starts the next request before
 * the current one, and pause and clear fan out to both. Success or failure of the current request
 * is forwarded to the parent, while outcomes of the next request only update its own status. The
 * can-queries let only the current request set images or notify clears, each combined with the
 * parent's answer. Every method except isEquivalentTo takes the lock.
 */
package app.request;

import states.RequestStates;

/**
 * Coordinates two requests that share one lock: a current request and a next request
 * that runs beside it.
 */
public final class PairedRequestCoordinator implements RequestCoordinator, Request {
    /**
     * Status of currentRequest: 3 after construction and clear, 1 once begun, 2 when paused, 4 on
     * failure and 5 on success; isCleared, isRunning and isComplete read it.
     */
    public int firstStatus;
    /**
     * True only while begin holds the lock; the finally block resets it even if a child's begin
     * throws.
     */
    public boolean isStarting;
    public final Object lock;
    /**
     * Both child requests must be assigned before begin, clear, pause or isAnyResourceSet, which
     * call them without a null check.
     */
    public volatile Request nextRequest;
    public volatile ImageRequest currentRequest;
    public final RequestCoordinator parent;
    /**
     * Status of nextRequest, using the same values as firstStatus.
     */
    public int secondStatus;

    @Override
    public final boolean isAnyResourceSet() {
        boolean anySet;
        Object lock2 = this.lock;
        synchronized (lock2) {
            anySet = this.nextRequest.isAnyResourceSet() || this.currentRequest.isAnyResourceSet();
        }
        return anySet;
    }

    @Override
    public final void onRequestFailed(Request request) {
        Object lock2 = this.lock;
        synchronized (lock2) {
            // Any request other than nextRequest is treated as the current one failing: the parent
            // is told and an unfinished next request is cleared.
            if (!request.equals(this.nextRequest)) {
                this.firstStatus = 4;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestFailed(this);
                }
                if (!RequestStates.isFinished(this.secondStatus)) {
                    this.nextRequest.clear();
                }
            } else {
                this.secondStatus = 4;
            }
        }
    }

    @Override
    public final boolean canSetImage(Request request) {
        boolean v;
        Object lock2 = this.lock;
        synchronized (lock2) {
            RequestCoordinator requestCoordinator = this.parent;
            // Only currentRequest may set an image, not while paused (status 2), and only if the
            // parent also allows it.
            v = (requestCoordinator == null || requestCoordinator.canSetImage(this)) && request.equals(this.currentRequest) && this.firstStatus != 2;
        }
        return v;
    }

    @Override
    public final void clear() {
        Object lock2 = this.lock;
        synchronized (lock2) {
            this.isStarting = false;
            this.firstStatus = 3;
            this.secondStatus = 3;
            this.nextRequest.clear();
            this.currentRequest.clear();
        }
    }

    @Override
    public final boolean canNotifyStatusChanged(Request request) {
        boolean v1;
        Object lock = this.lock;
        synchronized (lock) {
            RequestCoordinator requestCoordinator = this.parent;
            // The current request may always notify; the next one may notify only while the
            // current one has not failed (status 4).
            v1 = (requestCoordinator == null || requestCoordinator.canNotifyStatusChanged(this)) && (request.equals(this.currentRequest) || this.firstStatus != 4);
        }
        return v1;
    }

    @Override
    public final boolean isCleared() {
        Object lock2 = this.lock;
        synchronized (lock2) {
            return this.firstStatus == 3;
        }
    }

    @Override
    public final boolean canNotifyCleared(Request request) {
        boolean v;
        Object lock2 = this.lock;
        synchronized (lock2) {
            RequestCoordinator requestCoordinator = this.parent;
            // isAnyResourceSet takes the same lock again, which Java's reentrant monitors allow.
            v = (requestCoordinator == null || requestCoordinator.canNotifyCleared(this)) && request.equals(this.currentRequest) && !isAnyResourceSet();
        }
        return v;
    }

    @Override
    public final void begin() {
        Object lock2 = this.lock;
        synchronized (lock2) {
            try {
                this.isStarting = true;
                // The next request starts first and is skipped if the current one failed or the
                // next is already running; e.g. after a failure, calling begin again restarts only
                // the current request.
                if (this.firstStatus != 4) {
                    if (this.secondStatus != 1) {
                        this.secondStatus = 1;
                        this.nextRequest.begin();
                    }
                }
                if (this.isStarting && this.firstStatus != 1) {
                    this.firstStatus = 1;
                    this.currentRequest.begin();
                }
            } finally {
                this.isStarting = false;
            }
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator root;
        Object lock2 = this.lock;
        synchronized (lock2) {
            RequestCoordinator requestCoordinator = this.parent;
            // Walks up the parent chain; with no parent this coordinator is the root.
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }

    @Override
    public final void onRequestSucceeded(Request lhs) {
        Object lock2 = this.lock;
        synchronized (lock2) {
            if (lhs.equals(this.currentRequest)) {
                this.firstStatus = 5;
                RequestCoordinator requestCoordinator = this.parent;
                if (requestCoordinator != null) {
                    requestCoordinator.onRequestSucceeded(this);
                }
            } else {
                // Success of any request other than currentRequest is recorded as the next
                // request's and is not passed to the parent.
                this.secondStatus = 5;
            }
        }
    }

    @Override
    public final boolean isEquivalentTo(Request request) {
        // Compares the two child requests pairwise; a null child matches only a null child, and
        // any other type gives false.
        if (request instanceof PairedRequestCoordinator) {
            PairedRequestCoordinator other = (PairedRequestCoordinator) request;
            if ((this.currentRequest == null ? other.currentRequest == null : this.currentRequest.isEquivalentTo(other.currentRequest)) && (this.nextRequest == null ? other.nextRequest == null : this.nextRequest.isEquivalentTo(other.nextRequest))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isComplete() {
        Object lock2 = this.lock;
        synchronized (lock2) {
            return this.firstStatus == 5;
        }
    }

    @Override
    public final boolean isRunning() {
        Object lock2 = this.lock;
        synchronized (lock2) {
            return this.firstStatus == 1;
        }
    }

    @Override
    public final void pause() {
        Object lock2 = this.lock;
        synchronized (lock2) {
            // Only requests that RequestStates.isFinished does not count as finished are paused
            // and marked with status 2.
            if (!RequestStates.isFinished(this.secondStatus)) {
                this.secondStatus = 2;
                this.nextRequest.pause();
            }
            if (!RequestStates.isFinished(this.firstStatus)) {
                this.firstStatus = 2;
                this.currentRequest.pause();
            }
        }
    }

    public PairedRequestCoordinator(Object obj, RequestCoordinator requestCoordinator) {
        // Both statuses start at 3, so a new coordinator reports isCleared as true before begin.
        this.firstStatus = 3;
        this.secondStatus = 3;
        this.lock = obj;
        this.parent = requestCoordinator;
    }
}
