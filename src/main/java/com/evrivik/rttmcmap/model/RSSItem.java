/*
 * Serializable bean for one feed item with id, location, city, arus, cuaca, picture link and
 * publish date, all starting as null. The TAG_* constants are the map keys that XmlParser writes
 * and CustomListViewAdapter reads. They are field-style names such as namaLokasi, not the feed's
 * element names such as nama_lokasi.
 */
package com.evrivik.rttmcmap.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RSSItem implements Serializable {
 
    private static final long serialVersionUID = 1L;
    
   
    public static final String TAG_ARUS = "arus";
    /**
     * Key for the full picture URL XmlParser builds from cctv_view, not for the raw element text.
     */
    public static final String TAG_URL_IMG = "linkPic";
    public static final String TAG_PUB_DATE = "pubDate";
    public static final String TAG_ID = "id";
    public static final String TAG_NAMA_LOKASI = "namaLokasi";
    public static final String TAG_NAMA_KOTA = "namaKota";
    public static final String TAG_CUACA = "cuaca";
    
    private String id            = null;
    private String namaLokasi    = null;
    private String namaKota      = null;
    private String arus          = null;
    private String cuaca          = null;
    private String linkPic          = null;
    private String pubDate          = null;
 
    public String getId() {
        return id;
    }
 
    public void setId(String id) {
        this.id = id;
    }
 
    public String getNamaLokasi() {
        return namaLokasi;
    }
 
    public void setNamaLokasi(String namaLokasi) {
        this.namaLokasi = namaLokasi;
    }
 
    public String getNamaKota() {
        return namaKota;
    }
 
    public void setNamaKota(String namaKota) {
        this.namaKota = namaKota;
    }
 
    public String getArus() {
        return arus;
    }
 
    public void setArus(String arus) {
        this.arus = arus;
    }
    
    public String getCuaca() {
		return cuaca;
	}

	public void setCuaca(String cuaca) {
		this.cuaca = cuaca;
	}
	
	
	public String getLinkPic() {
		return linkPic;
	}

	public void setLinkPic(String linkPic) {
		this.linkPic = linkPic;
	}

	public String getPubDate() {
		return pubDate;
	}

	
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	/**
	 * Static accessor returning the fixed serialVersionUID of 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
