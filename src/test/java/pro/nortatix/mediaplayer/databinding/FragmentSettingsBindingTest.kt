package pro.nortatix.mediaplayer.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pro.nortatix.mediaplayer.R

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FragmentSettingsBindingTest {
    @Test
    fun inflatesFromItsLayoutWithThePinnedIds() {
        val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_XSIR)
        val binding = FragmentSettingsBinding.inflate(LayoutInflater.from(ctx))

        // the numbers the settings screen uses in code
        assertEquals(2131624022, R.layout.fragment_settings)
        assertSame(binding.versionDisplay, binding.root.findViewById<View>(2131428386))
        assertSame(binding.bufferGroup, binding.root.findViewById<View>(2131427549))
        assertSame(binding.weatherAutoSwitch, binding.root.findViewById<View>(2131428412))
        assertEquals(2131231129, R.drawable.ic_channels)
        assertEquals(2132017683, R.string.tile_live)
        assertEquals("Live TV", ctx.getString(2132017683))
    }
}
