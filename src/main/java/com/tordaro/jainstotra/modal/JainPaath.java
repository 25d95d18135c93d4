/*
 * Builds a serializable record for one devotional text, chosen by a StotraType. The constructor
 * hands the type to instantiate, which sets a Devanagari title, relative text-file paths for
 * whichever scripts exist, and a remote audio URL, then stores a raw resource id from
 * getResourceId. getLastAudioPaath reduces that URL to a bare file name, and the two external-dir
 * helpers pass that name to MainActivity.getExternalPath to find or test a local copy. The
 * constructor never sets hindiVersion, paatMeaning, the image ids or the playing flag; only their
 * setters do.
 */
package com.tordaro.jainstotra.modal;

import android.content.Context;

import com.tordaro.jainstotra.MainActivity;
import com.tordaro.jainstotra.R;

import java.io.File;
import java.io.Serializable;

/**
 * Every field is a primitive, a String or an enum, so default Java serialization covers the whole
 * object.
 */
public class JainPaath implements Serializable {
    
    /**
     * Entries come in runs, each closed by a StotraTypeMax marker. In instantiate, StotraTypeNone
     * and each marker get only a title, which names the kind of entries that follow it
     * (StotraTypeMaxPaath gets "स्तोत्र", and stotras follow). Serialized enums are stored by
     * name, so renaming an entry breaks reading objects written earlier.
     */
    public enum StotraType {
        /**
         * instantiate gives it the title "पाठ" and no paths.
         */
        StotraTypeNone,
        StotraTypeNamokarPaath,
        StotraTypeManglashtak,
        StotraTypeMeriBhavnaPaath,
        StotraTypeBarahBhavnaPaath,
        StotraTypeSamadhiBhavna,
        StotraTypeVairagyaBhavna,
        StotraTypeAlochnaPaath,
        StotraTypeVinayPaath,
        StotraTypeDarshanPaath,
        StotraTypeShantiPaath,
        StotraTypeSamayikPaath,
        StotraTypeMaxPaath,
        
        StotraTypeBhaktamarStotra,
        StotraTypeUvasaggharaStotra,
        StotraTypeSvayambhuStotra,
        StotraTypeLogassaStotra,
        StotraTypeMahavirStotra,
        StotraTypeTatvarthStotra,
        StotraTypeEkibhavStotra,
        StotraTypeAdhyashtakStotra,
        StotraTypeMaxStotra,
        
        StotraTypeMahavirAarti,
        StotraTypeSaraswatiPooja,
        StotraTypeMahavirJinpooja,
        StotraTypeDevshastraGuruPooja,
        StotraTypeNirvanaKandPooaja,
        StotraTypePanchParmeshtiAarti,
        StotraTypeChoubisi,
        StotraTypeMaxAarti,
        
        StotraTypeAdinathChalisa,
        StotraTypeParasnathChalisa,
        StotraTypeMahavirChalisa,
        StotraTypePadamprabhuChalisa,
        StotraTypeChandraprabhuChalisa,
        StotraTypeMaxChalisa,
        StotraTypeParshvanathBhajan,
        StotraTypeChahdala,
        /**
         * No case in instantiate matches this entry, so the default branch leaves its title null.
         */
        StotraTypeMaxValue,
        
        /**
         * This entry and the JC entries below also reach the default branch of instantiate. Only
         * stotraType gets set, so title, paths and URL stay null and audioPath is -1.
         */
        StotraTypeKshamasagarjiPoems,
        StotraTypeJCBegin,
        StotraTypeJCTirthankar,
        StotraTypeJCTeerthPlaces,
        StotraTypeJCVaastu,
        StotraTypeJCEnd
    }
    
    /**
     * Keeping this value fixed lets objects serialized earlier still deserialize after compatible
     * field changes.
     */
    private static final long serialVersionUID = 2795715115103662274L;
    
    private StotraType stotraType;
    private String hindiVersion = null;
    private String paatMeaning = null;
    /**
     * Holds a raw resource id from getResourceId, not a file path. It is -1 when the type has no
     * bundled audio.
     */
    private int audioPath = -1;
    private String title = null;
    /**
     * Image resource ids stay 0 until a setter runs, because instantiate never assigns them.
     */
    private int titleImage = 0;
    private int hindiVersionImage = 0;
    private boolean isPlaying = false;
    /**
     * The four path fields hold relative text paths such as "files/namokar/namokar_hindi.txt". A
     * type leaves null any language it lacks, so readers must null-check each one.
     */
    private String hindiPath = null;
    private String sanskritPath = null;
    private String romanPath = null;
    private String engPath = null;
    /**
     * Full remote audio URL. getLastAudioPaath derives the local file name from it, so changing
     * the URL also changes where the local copy is looked up.
     */
    private String audioCDNPaath = null;

    /**
     * The Context is handed on to instantiate, which fills every field the type defines before the
     * constructor returns.
     */
    public JainPaath(StotraType type, Context ctx) {
        instantiate(type, ctx);
    }
    
    /**
     * Only StotraTypeNamokarPaath (R.raw.manglacharan) and StotraTypeBhaktamarStotra
     * (R.raw.bhaktamar) yield a real id. Every other listed case breaks with returnId still -1,
     * the same result as default. For example, StotraTypeMeriBhavnaPaath returns -1.
     */
    public static int getResourceId(JainPaath.StotraType type) {
        int returnId = -1;
        
        // A switch on a null enum throws NullPointerException, so type must not be null.
        switch (type) {
            case StotraTypeNamokarPaath:
                returnId = R.raw.manglacharan;
                break;
                
            case StotraTypeMeriBhavnaPaath:
                break;
                
            case StotraTypeBarahBhavnaPaath:
                break;
                
            case StotraTypeAlochnaPaath:
                break;
                
            case StotraTypeVinayPaath:
                break;
                
            case StotraTypeDarshanPaath:
                break;
                
           case StotraTypeBhaktamarStotra:
                returnId = R.raw.bhaktamar;
                break;
                
            case StotraTypeUvasaggharaStotra:
                break;
                
            case StotraTypeSvayambhuStotra:
                break;
                
            case StotraTypeMahavirAarti:
                break;
                
            case StotraTypeDevshastraGuruPooja:
                break;
                
            case StotraTypePanchParmeshtiAarti:
                break;
                
            case StotraTypeChoubisi:
                break;
                
            case StotraTypeParshvanathBhajan:
                break;
                
            default:
                returnId = -1;
                break;
        }
        
        return returnId;
    }

    /**
     * Returns null for every type; the argument is never read.
     */
    public static String audioPathForStrota(StotraType type) {
        return null;
    }
    
    /**
     * stotraType is set first because the last line reads the field, not the parameter. Each case
     * sets a title plus only the paths and URL its text has. For example, StotraTypeManglashtak
     * gets just a title and sanskritPath, so audioCDNPaath stays null, audioPath is -1 and
     * getLastAudioPaath returns null. A null type is stored first, and then the switch throws.
     */
    private void instantiate(StotraType type, Context ctx) {
        setStotraType(type);
        
        switch (type) {
            case StotraTypeNone:
                setTitle("पाठ");
                break;
                
            case StotraTypeNamokarPaath:
                setTitle("मंगलाचरण");
                
                setHindiPath("files/namokar/namokar_hindi.txt");
                setRomanPath("files/namokar/namokar_roman.txt");
                setEngPath("files/namokar/namokar_eng.txt");
                setSanskritPath("files/namokar/namokar_sanskrit.txt");
                // Not all URLs share one extension: some end in .mp3 and most in .m4a. The local
                // file name keeps whatever extension the URL has.
                setAudioCDNPaath("http://audios.example/manglacharan.mp3");
                break;
                
            case StotraTypeManglashtak:
                setTitle("मंगलाष्टक");
                
                setSanskritPath("files/manglashtak/manglashtak_sanskrit.txt");
                break;
                
            case StotraTypeMeriBhavnaPaath:
                setTitle("मेरी भावना");
                
                setHindiPath("files/meri_bhavna/meri_bhavna_hindi.txt");
                setRomanPath("files/meri_bhavna/meri_bhavna_roman.txt");
                setEngPath("files/meri_bhavna/meri_bhavna_eng.txt");
                setAudioCDNPaath("http://audios.example/meri_bhavna.m4a");
                break;
                
            case StotraTypeBarahBhavnaPaath:
                setTitle("बारह भावना");
                
                setHindiPath("files/baarah_bhavna/baarah_bhavna_hindi.txt");
                setRomanPath("files/baarah_bhavna/baarah_bhavna_roman.txt");
                setEngPath("files/baarah_bhavna/baarah_bhavna_eng.txt");
                setAudioCDNPaath("http://audios.example/baarah_bhavna.mp3");
                break;
                
            case StotraTypeSamadhiBhavna:
                setTitle("समाधि भावना");
                
                setHindiPath("files/samadhi_bhavna/samadhi_bhavna_hindi.txt");
                setAudioCDNPaath("http://audios.example/samadhi_bhavna.m4a");
                break;
                
            case StotraTypeVairagyaBhavna:
                setTitle("वैराग्य भावना");
                setHindiPath("files/vairagya_bhavna/vairagya_bhavna_hindi.txt");
                setAudioCDNPaath("http://audios.example/vairagya_bhavna.m4a");
                break;
                
            case StotraTypeAlochnaPaath:
                setTitle("आलोचना पाठ");
                
                setHindiPath("files/alochna_paath/alochna_paath_hindi.txt");
                setAudioCDNPaath("http://audios.example/alochna_paath.m4a");
                break;
                
            case StotraTypeVinayPaath:
                setTitle("विनय पाठ");
                
                setHindiPath("files/vinay_paath/vinay_paath_hindi.txt");
                setRomanPath("files/vinay_paath/vinay_paath_roman.txt");
                setAudioCDNPaath("http://audios.example/vinay_paath.m4a");
                break;
                
            case StotraTypeDarshanPaath:
                setTitle("दर्शन पाठ");
                
                setHindiPath("files/darshan_paath/darshan_paath_hindi.txt");
                setRomanPath("files/darshan_paath/darshan_paath_roman.txt");
                setSanskritPath("files/darshan_paath/darshan_paath_sanskrit.txt");
                setAudioCDNPaath("http://audios.example/darshan_paath.m4a");
                break;
                
            // This type has text paths but sets no audio URL, so the external-dir helpers get a
            // null file name.
            case StotraTypeShantiPaath:
                setTitle("शांति पाठ");
                
                setHindiPath("files/shanti_paath/shanti_paath_hindi.txt");
                setRomanPath("files/shanti_paath/shanti_paath_roman.txt");
                break;
                
                
            case StotraTypeSamayikPaath:
                setTitle("सामायिक पाठ");
                
                setHindiPath("files/samayik_paath/samayik_paath_hindi.txt");
                setAudioCDNPaath("http://audios.example/samayik_paath.m4a");
                break;
                
            // Marker case: it sets only a group title, with no paths or audio.
            case StotraTypeMaxPaath:
                setTitle("स्तोत्र");
                break;
                
                
            case StotraTypeBhaktamarStotra:
                setTitle("भक्तामर स्तोत्र");
                
                setHindiPath("files/bhaktamar_stotra/bhaktamar_hindi.txt");
                setRomanPath("files/bhaktamar_stotra/bhaktamar_roman.txt");
                setEngPath("files/bhaktamar_stotra/bhaktamar_eng.txt");
                setSanskritPath("files/bhaktamar_stotra/bhaktamar_sanskrit.txt");
                setAudioCDNPaath("http://audios.example/bhaktamar_lata_mangeshkar.m4a");
                break;
                
            case StotraTypeUvasaggharaStotra:
                setTitle("उवसग्गहरं स्तोत्र");
                
                setEngPath("files/uvvasaggrah_stotra/uvvasagarah_eng.txt");
                setRomanPath("files/uvvasaggrah_stotra/uvvasagarah_roman.txt");
                setSanskritPath("files/uvvasaggrah_stotra/uvvasagarah_sanskrit.txt");
                setAudioCDNPaath("http://audios.example/uvasagharam.m4a");
                break;
                
            case StotraTypeSvayambhuStotra:
                setTitle("स्वयंभू स्तोत्र");
                
                setHindiPath("files/swayambhu/swayambhu_hindi.txt");
                break;
                
            case StotraTypeLogassaStotra:
                setTitle("लोगस्स स्तोत्र");
                
                setHindiPath("files/logassa_stotra/logassa_stotra_hindi.txt");
                setRomanPath("files/logassa_stotra/logassa_stotra_roman.txt");
                setEngPath("files/logassa_stotra/logassa_stotra_eng.txt");
                setAudioCDNPaath("http://audios.example/logassa.m4a");
                break;
                
            case StotraTypeMahavirStotra:
                setTitle("महावीराष्टक स्तोत्र");
                
                setSanskritPath("files/mahavir_stotra/mahavir_stotra_sanskrit.txt");
                setEngPath("files/mahavir_stotra/mahavir_stotra_eng.txt");
                setAudioCDNPaath("http://audios.example/mahavir_stotra.m4a");
                break;
                
            case StotraTypeTatvarthStotra:
                setTitle("तत्वार्थ स्तोत्र");
                
                setSanskritPath("files/tatvarth_stotra/tatvarth_stotra_sanskrit.txt");
                break;
                
            case StotraTypeEkibhavStotra:
                setTitle("एकीभाव स्तोत्र");
                
                setHindiPath("files/ekibhav_stotra/ekibhav_stotra_hindi.txt");
                setSanskritPath("files/ekibhav_stotra/ekibhav_stotra_sanskrit.txt");
                break;
                
            case StotraTypeAdhyashtakStotra:
                setTitle("अद्याष्टक स्तोत्र");
                
                setSanskritPath("files/adhyashtak_stotra/adhyashtak_stotra_sanskrit.txt");
                break;
                
            case StotraTypeMaxStotra:
                setTitle("पूजा/आरती");
                break;
                
            case StotraTypeMahavirAarti:
                setTitle("महावीर प्रभु आरती");
                
                setHindiPath("files/mahavir_aarti/mahavir_aarti_hindi.txt");
                setRomanPath("files/mahavir_aarti/mahavir_aarti_roman.txt");
                setAudioCDNPaath("http://audios.example/mahavir_aarti.m4a");
                break;
                
            case StotraTypeSaraswatiPooja:
                setTitle("सरस्वती पूजा");
                
                setHindiPath("files/saraswati_pooja/saraswati_pooja_hindi.txt");
                break;
                
            case StotraTypeMahavirJinpooja:
                setTitle("महावीर जिनपूजा");
                
                setHindiPath("files/mahavir_jin_pooja/mahavir_jin_pooja_hindi.txt");
                setAudioCDNPaath("http://audios.example/mahavir_jin_pooja.m4a");
                break;
                
            case StotraTypeDevshastraGuruPooja:
                setTitle("देवशास्त्रगुरु पूजा");
                
                setEngPath("files/devshastraguru/devshastraguru_eng.txt");
                setRomanPath("files/devshastraguru/devshastraguru_roman.txt");
                setHindiPath("files/devshastraguru/devshastraguru_hindi.txt");
                setAudioCDNPaath("http://audios.example/devshastra_guru_pooja.m4a");
                break;
                
            case StotraTypeNirvanaKandPooaja:
                setTitle("निर्वाण कांड");
                
                setHindiPath("files/nirvana_kand/nirvana_kand_hindi.txt");
                break;
                
            case StotraTypePanchParmeshtiAarti:
                setTitle("पंचपरमेष्ठी आरती");
                setHindiPath("files/panch_parmeshti/panch_parmeshti_hindi.txt");
                setRomanPath("files/panch_parmeshti/panch_parmeshti_roman.txt");
                setAudioCDNPaath("http://audios.example/panch_parmeshthi_aarti.m4a");
                break;
                
            case StotraTypeChoubisi:
                setTitle("समुच्चय चौबीसी");
                
                setHindiPath("files/choubisi/choubisi_hindi.txt");
                setAudioCDNPaath("http://audios.example/choubisi.mp3");
                break;
                
            case StotraTypeMaxAarti:
                setTitle("चालीसा");
                break;
                
            case StotraTypeAdinathChalisa:
                setTitle("श्रीआदिनाथ चालीसा");
                
                setHindiPath("files/adinath_chalisa/adinath_chalisa_hindi.txt");
                setAudioCDNPaath("http://audios.example/adinath_chalisa.m4a");
                break;
                
            case StotraTypeParasnathChalisa:
                setTitle("श्रीपार्श्वनाथ चालीसा");
                
                setHindiPath("files/parasnath_chalisa/parasnath_chalisa_hindi.txt");
                setAudioCDNPaath("http://audios.example/parasnaath_chalisa.m4a");
                break;
                
            case StotraTypeMahavirChalisa:
                setTitle("श्रीमहावीर चालीसा");
                
                setHindiPath("files/mahavir_chalisa/mahavir_chalisa_hindi.txt");
                setAudioCDNPaath("http://audios.example/mahavir_chalisa.m4a");
                break;
                
            case StotraTypePadamprabhuChalisa:
                setTitle("श्रीपद्मप्रभु चालीसा");
                
                setHindiPath("files/padamprabhu_chalisa/padamprabhu_chalisa_hindi.txt");
                setAudioCDNPaath("http://audios.example/padamprabhu_chalisa.m4a");
                break;
                
            case StotraTypeChandraprabhuChalisa:
                setTitle("श्रीचन्द्रप्रभु चालीसा");
                
                setHindiPath("files/chandraprabhu_chalisa/chandraprabhu_chalisa_hindi.txt");
                setAudioCDNPaath("http://audios.example/chandraprabhu_chalisa.m4a");
                break;
                
            case StotraTypeMaxChalisa:
                setTitle("भक्ति/भजन");
                break;
                
            case StotraTypeParshvanathBhajan:
                setTitle("पार्श्वनाथ भजन");
                
                setHindiPath("files/parasnaath_aarti/parasnaath_aarti_hindi.txt");
                setRomanPath("files/parasnaath_aarti/parasnaath_aarti_roman.txt");
                // The URL holds an encoded space. getLastAudioPaath does not decode it, so the
                // local name is "parasnaath%20aarti.m4a", not a name with a real space.
                setAudioCDNPaath("http://audios.example/parasnaath%20aarti.m4a");
                break;
                
            case StotraTypeChahdala:
                setTitle("छहढ़ाला");
                
                setHindiPath("files/chahdala/chahdala_hindi.txt");
                break;
                
            default:
                break;
        }
        
        // Runs after the switch for every type, including defaults. Namokar and Bhaktamar get a
        // raw id, and every other type gets -1.
        setAudioPath(getResourceId(stotraType));
    }

    public StotraType getStotraType() {
        return stotraType;
    }

    public void setStotraType(StotraType stotraType) {
        this.stotraType = stotraType;
    }

    public String getHindiVersion() {
        return hindiVersion;
    }

    /**
     * Every '*' becomes a space before storing, so "a*b" is stored as "a b". A null argument is
     * stored as null.
     */
    public void setHindiVersion(String hindiVersion) {
        if (hindiVersion != null) {
            hindiVersion = hindiVersion.replace('*', ' ');
        }

        this.hindiVersion = hindiVersion;
    }

    public String getPaatMeaning() {
        return paatMeaning;
    }

    public void setPaatMeaning(String paatMeaning) {
        this.paatMeaning = paatMeaning;
    }

    public int getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(int audioPath) {
        this.audioPath = audioPath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleImage() {
        return titleImage;
    }

    public void setTitleImage(int titleImage) {
        this.titleImage = titleImage;
    }

    public int getHindiVersionImage() {
        return hindiVersionImage;
    }

    public void setHindiVersionImage(int hindiVersionImage) {
        this.hindiVersionImage = hindiVersionImage;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Only records the flag; nothing in this class starts or stops audio.
     */
    public void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public String getHindiPath() {
        return hindiPath;
    }

    /**
     * Setting a path after construction replaces the one instantiate chose for the type.
     */
    public void setHindiPath(String hindiPath) {
        this.hindiPath = hindiPath;
    }

    public String getSanskritPath() {
        return sanskritPath;
    }

    public void setSanskritPath(String sanskritPath) {
        this.sanskritPath = sanskritPath;
    }

    public String getRomanPath() {
        return romanPath;
    }

    public void setRomanPath(String romanPath) {
        this.romanPath = romanPath;
    }

    public String getEngPath() {
        return engPath;
    }

    public void setEngPath(String engPath) {
        this.engPath = engPath;
    }

    public String getAudioCDNPaath() {
        return audioCDNPaath;
    }

    public void setAudioCDNPaath(String audioCDNPaath) {
        this.audioCDNPaath = audioCDNPaath;
    }
    
    public String getLastAudioPaath() {
        String retStr = null;
        if (audioCDNPaath != null){
            // keep only the last path segment, without any query string
            retStr = audioCDNPaath.replaceFirst(".*/([^/?]+).*", "$1");
        }
        // Null when the type set no audio URL, as for StotraTypeManglashtak or any default-branch
        // type.
        return retStr;
    }
    
    /**
     * Checks the disk on every call, using a path built from the bare audio file name. When
     * audioCDNPaath is null, the null name is passed to MainActivity.getExternalPath as it is.
     */
    public boolean isAudioPresentInExternalDir() {
        File myFile = new File(MainActivity.getExternalPath(getLastAudioPaath()));
        return myFile.exists();
    }
    
    /**
     * Builds the same path that isAudioPresentInExternalDir tests, so both refer to one file for a
     * given audioCDNPaath. This method does not check whether that file exists.
     */
    public String getAudioPathInExternalDir() {
        return MainActivity.getExternalPath(getLastAudioPaath());
    }
}
