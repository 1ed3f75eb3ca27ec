/*
 * Checks that each generated view binding can inflate its layout under Robolectric and produce a
 * root view. A layout that fails to inflate throws inside the array initializer, before the loop
 * runs, and a binding with no root fails the assertion.
 */
package com.rallalio.audiomaterail.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.rallalio.audiomaterail.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BindingsTest extends AppTestBase {

    @Test
    public void everyBindingInflatesItsLayout() {
        // The inflater comes from a started activity, so it carries that activity's theme and
        // context rather than those of the bare application.
        LayoutInflater inflater = Robolectric.setupActivity(AppCompatActivity.class).getLayoutInflater();
        ViewBinding[] bindings = {
                ActivityH5Binding.inflate(inflater), ActivityLoginBinding.inflate(inflater),
                ActivityMainBinding.inflate(inflater), ActivitySplashBinding.inflate(inflater),
                ActivityVipCenterBinding.inflate(inflater), AudioCollectItemBinding.inflate(inflater),
                AudioItemBinding.inflate(inflater), DialogTipsBinding.inflate(inflater),
                FragmentHomeBinding.inflate(inflater), FragmentHomeListBinding.inflate(inflater),
                FragmentDashboardBinding.inflate(inflater)};
        // The loop checks only that a root exists, not which views the root contains.
        for (ViewBinding binding : bindings) {
            assertNotNull(binding.getRoot());
        }
    }
}
