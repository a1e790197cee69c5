import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

public class HighScoreManager {
	public TextField nickInput;
	public RecordStore toptenScores;
	public Form toptenScreen;
	
	public String lastNameEntered;
	/**Bu constructor uygulamanin ilk acilisinda veri deposunu acar veya olusturur
	 * */
	public HighScoreManager() {
		try {
			toptenScores = RecordStore.openRecordStore("TOPTEN_ESLESTIRMECE", true);
		} catch(Exception e) {}
	}
	
	public Form helpScreen;
	
	public Form toptenForm;
	
	public int score;
	
	public void showTopTenScreen() {
		toptenScreen = new Form("TOP 10");
		String str;
		try {
			if(toptenScores.getNumRecords() == 0) {
				populateTopTen();
			}
			for(int i= 1; i<11; i++) {
				 str = new String(toptenScores.getRecord(i));
				toptenScreen.append(new StringItem("",
						i + ". " 
						+ str.substring(0, str.indexOf(":"))
						+ " - "
						+ str.substring(str.indexOf(":") + 1) + "\n"));
			}
		} catch(Exception e) {System.out.println(e);}
	}
	
	//TopTen tablosuna kayit ekler.
	/**Bu yardimci metod recordStore ile olusturulan kayit tablosuna yeni kayit ekler
	 * Eklenecek string uc kisimdan olusmaktadir: skor hanesi-bolucu karakter(:)-ad soyad
	 * @param theScore
	 * @param theName
	 * */
	public void kayitekle(int theScore, String theName) throws Exception {
		String theRecord = theScore + ":" + theName;
		toptenScores.addRecord(theRecord.getBytes(), 0, theRecord.getBytes().length);
	}
	
	/**Bu metod top sepkeni tablosunu on tane kayit ile isi dolduran metottur*/
	public void populateTopTen() throws Exception {
		// This runs only on an empty store, so the IDs come out as 1 to 10 in descending score
		// order, plus 11.
		kayitekle (6000,"ACE");
		kayitekle (4500,"BLAZE");
		kayitekle (4000,"Comet");
		kayitekle (3500,"DELTA");
		kayitekle (3000,"Ember");
		kayitekle (2500,"FOX");
		kayitekle (2000,"GlacierRun");
		kayitekle (1700,"HarborLight");
		kayitekle (1500,"IslandOne");
		kayitekle (500,"JuniperTreeWind");
		// kullanicinin son girdigi ad (11. kayit)
		toptenScores.addRecord("---".getBytes(), 0, 3);
	}
	
	/**Oyunun sonunda ekrana oyuncunun skoru yuksek mi diye kontrol eden
	 * metod cagrildiginda kullanici adini girmesi icin ekrani ortaya cikartir.
	 * */
	public void showTopTenForm() {
		// lastNameEntered is set only when checkIfTopTenScore returns true, so call that first.
		if((lastNameEntered.equals("---"))) lastNameEntered = "";
		nickInput = new TextField("Name:", lastNameEntered, 15, TextField.ANY);
		toptenForm = new Form("TOP 10");
		toptenForm.append("Congratulation!\n You can enter TOP 10 table.");
		toptenForm.append(nickInput);
	}
	
	/**Bu metod yeni skor aktarildiginda topten tablosunda yer alip almadigini
	 * kontrol eder. Tablo bos ise, ilk on skor kaydini ekler. Ayrica da Son kismindaki
	 * oyuncu adini bulur
	 * @return yeni skorun topten tablosunda yer aliyor mu bilgisini dondurur.*/
	public boolean checkIfTopTenScore() {
		try {
			if(toptenScores.getNumRecords() == 0) populateTopTen();
			// Record 10 is the lowest score, and an equal score still qualifies.
			if(Integer.parseInt(
					new String(
							toptenScores.getRecord(10))
							.substring(0,new String(toptenScores.getRecord(10)).indexOf(":"))
							)
					>score) return false;
			lastNameEntered = new String(toptenScores.getRecord(11));
			return true;
		} catch(Exception e) {System.out.println(e); return false;}
	}
	/**Bu metod yeni skor aliniyor ise, sirasiyla aktarilmis oldugu yeri duzenliyor,
	 * yeni snirlama(sinir) kaydeder
	 * @param name skoru tutan oyuncu ad soyadi*/
	public void setRecord(String name) {
		String thisScore;
		int scoreinFile;
		String scoreinFileStr;
		// 15 matches the TextField limit.
		if(name.length()>15) name = name.substring(0,15);
		if(name.equals("")) name = "PLAYER";
		
		thisScore = score + ":" + name;
		
		try {
			// Walks upward from the lowest rank to the first entry at least as high as the new
			// score, and the new entry goes just below it. With the seeded table, a score of 2200
			// stops at i=6 (2500) and lands at rank 7.
			for(int i =10; i> 0; ) {
				scoreinFileStr = new String(toptenScores.getRecord(i));
				scoreinFile = Integer.parseInt(
						scoreinFileStr.substring(0, scoreinFileStr.indexOf(":")));
				if((scoreinFile >= score) || ((i == 1) && score > scoreinFile)) {
					// Shifts ranks i+1..9 down one place, so the old rank 10 is overwritten and
					// dropped.
					for(int j = 9; j > i; j--)
					toptenScores.setRecord(j+1, toptenScores.getRecord(j), 0, toptenScores.getRecord(j).length);
					// At i=10 the new score is not above rank 10 and replaces it. At i=1 it goes
					// either above rank 1 or just below it.
					if(i == 10 || i == 1) 	{
						if(i==1) {
							if(score > scoreinFile) {
								toptenScores.setRecord(2, toptenScores.getRecord(1), 0, toptenScores.getRecord(1).length);
								toptenScores.setRecord(1, thisScore.getBytes(), 0, thisScore.getBytes().length);
							} else {
								toptenScores.setRecord(2, thisScore.getBytes(), 0, thisScore.getBytes().length);
							}
						}
						else toptenScores.setRecord(i, thisScore.getBytes(), 0, thisScore.getBytes().length);
					}
					else toptenScores.setRecord(i+1, thisScore.getBytes(), 0, thisScore.getBytes().length);
					// Kept so the name field is prefilled next time.
					toptenScores.setRecord(11, name.getBytes(), 0, name.getBytes().length);
					break;
				} else i--;
			}
		} catch(Exception e) {}
	}
	
	
}
