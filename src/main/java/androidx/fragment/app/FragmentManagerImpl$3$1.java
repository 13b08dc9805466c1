package androidx.fragment.app;

public class FragmentManagerImpl$3$1 implements Runnable {
    public final FragmentManagerImpl$3 this$1;

    public FragmentManagerImpl$3$1(FragmentManagerImpl$3 fragmentManager) {
        this.this$1 = fragmentManager;
    }

    @Override
    public void run() {
        // Runs only while an animation is still recorded; clearing it first makes a repeated run
        // do nothing before moving the fragment on.
        if (this.this$1.fragment.getAnimatingAway() != null) {
            this.this$1.fragment.setAnimatingAway(null);
            FragmentManagerImpl fragmentManagerImpl = this.this$1.this$0;
            Fragment fragment = this.this$1.fragment;
            int stateAfterAnimating = this.this$1.fragment.getStateAfterAnimating();
            fragmentManagerImpl.moveToState(fragment, stateAfterAnimating, 0, 0, false);
        }
    }
}
