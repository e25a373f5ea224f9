package pro.nortatix.mediaplayer.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.background.ExpiredLinkClickListener
import com.bumptech.glide.Glide
import java.net.URLEncoder
import pro.nortatix.mediaplayer.XSIRApp
import pro.nortatix.mediaplayer.databinding.ActivityExpiredBinding

// Shown when the licence has expired or is suspended: the device MAC, the renew link with its QR code,
// and "check activation", which asks the CMS again for this device (ActivationChecker).
class ExpiredActivity : AppCompatActivity() {
    companion object {
        const val INIT_FLAG = 0
    }

    lateinit var binding: ActivityExpiredBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExpiredBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val mac = intent.getStringExtra("mac_address") ?: XSIRApp.instance.prefs.macAddress()
        val renewUrl = "https://vendor.example/?mac=$mac#pricing"
        binding.macText.text = mac
        binding.renewBtn.setOnClickListener(ExpiredLinkClickListener(this, renewUrl, 0))
        binding.checkBtn.setOnClickListener(ExpiredLinkClickListener(this, mac, 1))
        Glide.with(this)
            .load("https://api.qrserver.com/v1/create-qr-code/?size=280x280&color=2bc4a1&bgcolor=0d1825&data=" +
                URLEncoder.encode(renewUrl, "UTF-8"))
            .into(binding.qrImage)
    }
}
