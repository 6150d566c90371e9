package com.melsabex.assistant.imageloader.core_glide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class FadeTransitionFactory implements com.bumptech.glide.e.b.c_2<Drawable> {

        private long duration ;
        /**
         * Built once and reused for every load not served from memory, so all share one
         * AlphaAnimation.
         */
        private FadeTransition animationTransition;

        public FadeTransitionFactory(long duration) {
            this.duration = duration;
        }

        private com.bumptech.glide.e.b.b_2<Drawable> createTransition(long duration) {
            if (animationTransition == null) {
                animationTransition = new FadeTransition(duration);
            }
            return animationTransition;
        }

        // Images from the memory cache are shown without fading.
        @Override
        public com.bumptech.glide.e.b.b_2<Drawable> a(com.bumptech.glide.load.a_2 dataSource, boolean isFirstResource) {
            if (dataSource == com.bumptech.glide.load.a_2.MEMORY_CACHE) {
                return com.bumptech.glide.e.b.a_2.a();
            } else {
                return createTransition(duration);
            }
        }

        static class FadeTransition implements com.bumptech.glide.e.b.b_2<Drawable> {

            AlphaAnimation animation;

            FadeTransition(long duration) {
                // Fades from fully transparent to opaque over the given number of milliseconds.
                AlphaAnimation animation = new AlphaAnimation(0f,1.0f);
                animation.setDuration(duration);
                this.animation = animation;
            }

            @Override
            public boolean a(Drawable current, com.bumptech.glide.e.b.b_2.a_2 adapter) {
                View view = adapter.b() ;
                // The new drawable is set before the animation starts, so it is the new image that
                // fades in.
                adapter.d(current);


                if(view !=null) {
                    // Stops a running fade so the new one starts again from transparent.
                    view.clearAnimation();
                    view.startAnimation(animation);
                }
                return true;


            }
        }
}
