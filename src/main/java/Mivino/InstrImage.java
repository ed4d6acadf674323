package Mivino;

import java.io.File;
import java.net.URL;
import java.util.LinkedList;

// Une instruction "image"
class InstrImage extends Instruction
{
  private String image;


  // Constructeur 1
  InstrImage(String i, int l)
  {
    image=i;
    ligne=l;
  }
  
  // Constructeur 2 (sans paramètres...)
  InstrImage(int l)
  {
    image=null;
    ligne=l;
  }


  // Exécution
  public Reponse execute(Livre livre, Page page)
  {	
      // A null image name is passed on as null, not joined to the image path.
      Livrant.gui().afficheImage(image==null ? null : livre.cheminImage()+image);
      return Reponse.OK;
  }
  
  
  // Debug
  public boolean debug(Livre livre, Page page)
  {
    if (image==null) return true;
    // A path ending in "!/" points inside a jar, so existence is not tested and the image is not
    // listed.
    if (livre.cheminImage().endsWith("!/"))
	return true; // Livre inclus dans un .jar: on ne peut pas vérifier
    // L'image est-elle trouvée ?
    URL url;
    File fic;
    try {
	String f=livre.cheminImage()+image;
	// A malformed URL and a missing file both reach the catch and give the same error.
	url=new URL(f);
	fic=new File(url.getFile());
	if (!fic.exists()) throw new Exception();
    } catch (Exception e) {
	Erreur.erreur("Image non trouvée:"+image,ligne);
	return false;
    }
    // On rajoute l'image à la liste des images utilisées
    LinkedList<String> liste=livre.listeImage();
    // Each image name is listed once, however many instructions use it.
    if (!liste.contains(image)) liste.add(image);
    return true;
  }
}
