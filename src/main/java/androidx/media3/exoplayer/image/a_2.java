/*
 * One class implements many single-method callback interfaces, and the integer b given to the
 * constructor selects which static target each call forwards to. Methods with a switch map b
 * values to extractor factories, ID3 frame tests, constructor suppliers or value transforms; the
 * other methods ignore b and forward to a fixed target. Callers must build an instance with the b
 * value that matches the interface they will use, because an unlisted value silently takes a
 * switch's default branch and its cast.
 */
package androidx.media3.exoplayer.image;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.text.Cue;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.exoplayer.source.chunk.MediaParserChunkExtractor;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.c_2;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

import com.applovin.impl.tl;
import com.applovin.impl.tr;
import com.applovin.impl.vb;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

import functions.ValueFunction;

public final class a_2 implements BitmapFactoryImageDecoder.BitmapDecoder, ChunkExtractor.Factory, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory, Id3Decoder.FramePredicate, ValueFunction, vb.b_2, callbacks.ValueCallback {
    /**
     * Selector fixed at construction; each switch reads it, and values a switch does not list take
     * that switch's default, for example b = 3 in createExtractors yields WavExtractor.a().
     */
    public final int b;

    public a_2(int i) {
        this.b = i;
    }

    @Override // com.applovin.impl.vb.b_2
    public final void a(Object obj) {
        tr.b((com.applovin.impl.adview.b_2) obj);
    }

    @Override // functions.ValueFunction
    public final Object apply(Object obj) {
        // Maps b to a transform: 13 takes a Track, 16 turns a Cue into a serializable bundle, 17
        // takes a CuesWithTiming; 25 to 28 and any unlisted value cast the argument to tl and call
        // different static methods of another b_2 class.
        switch (this.b) {
            case 13:
                return Mp4Extractor.a((Track) obj);
            case 16:
                return ((Cue) obj).toSerializableBundle();
            case 17:
                return CuesWithTimingSubtitle.a((CuesWithTiming) obj);
            case 25:
                return com.applovin.impl.sdk.ad.b_2.H((tl) obj);
            case 26:
                return com.applovin.impl.sdk.ad.b_2.T((tl) obj);
            case 27:
                return com.applovin.impl.sdk.ad.b_2.D((tl) obj);
            case 28:
                return com.applovin.impl.sdk.ad.b_2.C((tl) obj);
            default:
                return com.applovin.impl.sdk.ad.b_2.R((tl) obj);
        }
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        // Each case returns the extractor array from one format's static factory, for example 10
        // for MP3 and 22 for TS; the values from 4 to 22 not listed here (8, 11, 13, 16, 17) and
        // any other value fall through to WAV.
        switch (this.b) {
            case 4:
                return c_2.d();
            case 5:
                return AmrExtractor.a();
            case 6:
                return FlacExtractor.a();
            case 7:
                return FlvExtractor.a();
            case 9:
                return MatroskaExtractor.b();
            case 10:
                return Mp3Extractor.a();
            case 12:
                return FragmentedMp4Extractor.b();
            case 14:
                return Mp4Extractor.c();
            case 15:
                return OggExtractor.a();
            case 18:
                return Ac3Extractor.a();
            case 19:
                return Ac4Extractor.a();
            case 20:
                return AdtsExtractor.a();
            case 21:
                return PsExtractor.a();
            case 22:
                return TsExtractor.a();
            default:
                return WavExtractor.a();
        }
    }

    @Override // androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public final ChunkExtractor createProgressiveMediaExtractor(int i, Format format, boolean z, List list, TrackOutput trackOutput, PlayerId playerId) {
        // Ignores b and builds the chunk extractor through MediaParserChunkExtractor.a, passing
        // every argument through unchanged.
        return MediaParserChunkExtractor.a(i, format, z, list, trackOutput, playerId);
    }

    @Override // androidx.media3.exoplayer.image.BitmapFactoryImageDecoder.BitmapDecoder
    public final Bitmap decode(byte[] data, int i) {
        // The argument order swaps here: the interface gives data then i, while the factory helper
        // takes i first.
        return BitmapFactoryImageDecoder.Factory.a(i, data);
    }

    @Override // androidx.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public final boolean evaluate(int i, int i1, int i2, int i3, int i4) {
        // Value 8 uses Id3Decoder's frame test and any other value uses Mp3Extractor's, so an
        // instance meant for ID3 must be built with exactly 8.
        switch (this.b) {
            case 8:
                return Id3Decoder.a(i, i1, i2, i3, i4);
            default:
                return Mp3Extractor.b(i, i1, i2, i3, i4);
        }
    }

    @Override // androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public final ChunkExtractor.Factory experimentalParseSubtitlesDuringExtraction(boolean z) {
        // This method and the two other ChunkExtractor.Factory configuration methods below pass
        // this instance to static helpers of the chunk package's a_2 class instead of switching on
        // b.
        return androidx.media3.exoplayer.source.chunk.a_2.a(this, z);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final androidx.media3.extractor.ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        int b = this.b;
        return c_2.b(this, z);
    }

    @Override // androidx.media3.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public final Constructor getConstructor() {
        switch (this.b) {
            case 2:
                return DefaultExtractorsFactory.a();
            default:
                return DefaultExtractorsFactory.b();
        }
    }

    @Override // androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public final Format getOutputTextFormat(Format format) {
        return androidx.media3.exoplayer.source.chunk.a_2.b(this, format);
    }

    @Override // androidx.media3.exoplayer.source.chunk.ChunkExtractor.Factory
    public final ChunkExtractor.Factory setSubtitleParserFactory_2(SubtitleParser.Factory factory) {
        return androidx.media3.exoplayer.source.chunk.a_2.c(this, factory);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors(Uri uri, Map map) {
        int b = this.b;
        return c_2.a(this, uri, map);
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final androidx.media3.extractor.ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        int b = this.b;
        return c_2.c(this, factory);
    }
}
