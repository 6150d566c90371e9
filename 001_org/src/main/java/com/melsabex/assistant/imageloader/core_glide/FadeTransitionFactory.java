package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class FadeTransitionFactory implements com.bumptech.glide.request.transition.TransitionFactory<Drawable> {

        private long duration ;
        /**
         * Built once and reused for every load not served from memory; each view it fades gets an
         * AlphaAnimation of its own.
         */
        private FadeTransition animationTransition;

        public FadeTransitionFactory(long duration) {
            this.duration = duration;
        }

        private com.bumptech.glide.request.transition.Transition<Drawable> createTransition(long duration) {
            if (animationTransition == null) {
                animationTransition = new FadeTransition(duration);
            }
            return animationTransition;
        }

        // Images from the memory cache are shown without fading.
        @Override
        public com.bumptech.glide.request.transition.Transition<Drawable> build(com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            if (dataSource == com.bumptech.glide.load.DataSource.MEMORY_CACHE) {
                return com.bumptech.glide.request.transition.NoTransition.get();
            } else {
                return createTransition(duration);
            }
        }

        static class FadeTransition implements com.bumptech.glide.request.transition.Transition<Drawable> {

            AlphaAnimation animation;

            FadeTransition(long duration) {
                // Fades from fully transparent to opaque over the given number of milliseconds.
                AlphaAnimation animation = new AlphaAnimation(0f,1.0f);
                animation.setDuration(duration);
                this.animation = animation;
            }

            @Override
            public boolean transition(Drawable current, com.bumptech.glide.request.transition.Transition.ViewAdapter adapter) {
                View view = adapter.getView() ;
                // The new drawable is set before the animation starts, so it is the new image that
                // fades in.
                adapter.setDrawable(current);


                if(view !=null) {
                    // Stops a running fade so the new one starts again from transparent. Each view
                    // gets its own copy, so fades in other views go on.
                    AlphaAnimation fade = new AlphaAnimation(0f, 1.0f);
                    fade.setDuration(animation.getDuration());
                    view.clearAnimation();
                    view.startAnimation(fade);
                }
                return true;


            }
        }
}
